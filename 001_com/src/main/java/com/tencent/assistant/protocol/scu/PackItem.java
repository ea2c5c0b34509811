/*
 * Pairs one request struct with its decoded response and error code.
 */
package com.tencent.assistant.protocol.scu;

import com.qq.taf.jce.JceStruct;

public class PackItem
{
	 public JceStruct request;
	 public JceStruct response;
	 public int errorCode;
	 public PackItem(  )
	 {
	 }
}
