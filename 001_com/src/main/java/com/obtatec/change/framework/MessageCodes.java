/*
 * Integer message codes grouped by their upper 16 bits, plus two string flags. Each name ends with
 * the decimal form of its hex value, for example 0x00060002 = 6 × 65536 + 2 = 393218. No two codes
 * share a value, so each what key selects exactly one code.
 */
package com.obtatec.change.framework;

public class MessageCodes {

	/**
	 * Group 0x0006, low halves 1 and 2.
	 */
	public static final int MSG_CODE_393218 = 0x00060002;
	public static final int MSG_CODE_393217 = 0x00060001;


	/**
	 * Group 0x0005, low halves 1 to 4 spread over the lines below.
	 */
	public static final int MSG_CODE_327683 = 0x00050003;
	public static final int MSG_CODE_327682 = 0x00050002;

	public static final int MSG_CODE_327684 = 0x00050004;

	public static final int MSG_CODE_131080 = 0x00020008;
	public static final int MSG_CODE_131081 = 0x00020009;
	public static final int MSG_CODE_327681 = 0x00050001;
	public static final int MSG_CODE_131073 = 0x00020001;
	public static final int MSG_CODE_262145 = 0x00040001;
	public static final int MSG_CODE_262146 = 0x00040002;
	public static final int MSG_CODE_262147 = 0x00040003;
	public static final int MSG_CODE_262148 = 0x00040004;
	public static final int MSG_CODE_196611 = 0x00030003;
	public static final int MSG_CODE_196612 = 0x00030004;
	/**
	 * Group 0x0020: 0x00200010 = 32 × 65536 + 16 = 2097168.
	 */
	public static final int MSG_CODE_2097168 = 0x00200010;
	public static final int MSG_CODE_2097169 = 0x00200011;
	public static final int MSG_CODE_2097170 = 0x00200012;
	public static final int MSG_CODE_131077 = 0x00020005;
	public static final int MSG_CODE_131079 = 0x00020007;
	public static final int MSG_CODE_196613 = 0x00030005;

	/**
	 * Only the last number in the name is the value: 0x00020002 = 131074, in group 0x0002, not the
	 * 0x0006 group that 393217 belongs to.
	 */
	public static final int MSG_CODE_393217_131074 = 0x00020002;

	/**
	 * 65536 = 0x00010000, the start of group 0x0001 with a low half of zero.
	 */
	public static final int MSG_CODE_65536 = 0x00010000;

	public static final int MSG_CODE_65537 = 0x00010001;

	/**
	 * Same naming pattern: the value is 0x00020003 = 131075.
	 */
	public static final int MSG_CODE_393218_131075 = 0x00020003;

	/**
	 * The only code with an upper half of zero.
	 */
	public static final int MSG_CODE_1 = 0x00000001;

	public static final int MSG_CODE_65538 = 0x00010002;

	public static final int MSG_CODE_65539 = 0x00010003;

	public static final int MSG_CODE_65540 = 0x00010004;

	public static final int MSG_CODE_65541 = 0x00010005;

	public static final int MSG_CODE_65542 = 0x00010006;

	public static final int MSG_CODE_65543 = 0x00010007;

	public static final int MSG_CODE_65544 = 0x00010008;

	public static final int MSG_CODE_65545 = 0x00010009;

	/**
	 * 0x0001000B = 65536 + 11 = 65547.
	 */
	public static final int MSG_CODE_65547 = 0x0001000B;

	public static final int MSG_CODE_65548 = 0x0001000C;

	public static final int MSG_CODE_65549 = 0x0001000D;

	public static final int MSG_CODE_65550 = 0x0001000E;

	public static final int MSG_CODE_65551 = 0x0001000F;

	public static final int MSG_CODE_65552 = 0x00010010;

	public static final int MSG_CODE_65553 = 0x00010011;

	public static final int MSG_CODE_65554 = 0x00010012;

	public static final int MSG_CODE_65555 = 0x00010013;

	public static final int MSG_CODE_65556 = 0x00010014;

	public static final int MSG_CODE_65557 = 0x00010015;
	
	/**
	 * Highest low half in group 0x0001: 0x16 = 22, so 65536 + 22 = 65558.
	 */
	public static final int MSG_CODE_65558 = 0x00010016;

	/**
	 * FLAG : 0.
	 */
	public static final String FLAG_OFF = "0";

	/**
	 * FLAG : 1.
	 */
	public static final String FLAG_ON = "1";
}
