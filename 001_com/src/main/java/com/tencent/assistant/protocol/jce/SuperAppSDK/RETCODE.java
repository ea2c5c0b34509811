/*
 * Defines a fixed set of seven result codes as singleton objects, each pairing a name with an int
 * from 0 down to -6, next to plain int constants holding the same values. The static block builds
 * every instance, and the private constructor registers each one in the shared __values table at
 * its slot. The two convert methods then scan that table, matching either by name or by int.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import java.io.Serializable;

public final class RETCODE
        implements Serializable
{

    public static final int _RC_BUSINESS_ERR = -2;
    public static final int _RC_BUSINESS_EXC = -6;
    public static final int _RC_CMD_ILLEGAL = -5;
    public static final int _RC_CS_TICKET_EXPIRED = -3;
    public static final int _RC_CS_TICKET_INVALID = -4;
    public static final int _RC_SERVER_INTERNAL_ERR = -1;
    public static final int _RC_SUCC = 0;
    public static final RETCODE RC_BUSINESS_ERR;
    public static final RETCODE RC_BUSINESS_EXC;
    public static final RETCODE RC_CMD_ILLEGAL;
    public static final RETCODE RC_CS_TICKET_EXPIRED;
    public static final RETCODE RC_CS_TICKET_INVALID;
    public static final RETCODE RC_SERVER_INTERNAL_ERR;
    public static final RETCODE RC_SUCC;
	private static RETCODE __values[];
	private int __value;
	private String __T;

    static 
    {
    	// The table must exist before the first constructor call, since each constructor stores
    	// itself into it; slot i holds the code whose value is -i.
    	__values = new RETCODE[7];
        RC_SUCC = new RETCODE(0, 0, "RC_SUCC");
        RC_SERVER_INTERNAL_ERR = new RETCODE(1, -1, "RC_SERVER_INTERNAL_ERR");
        RC_BUSINESS_ERR = new RETCODE(2, -2, "RC_BUSINESS_ERR");
        RC_CS_TICKET_EXPIRED = new RETCODE(3, -3, "RC_CS_TICKET_EXPIRED");
        RC_CS_TICKET_INVALID = new RETCODE(4, -4, "RC_CS_TICKET_INVALID");
        RC_CMD_ILLEGAL = new RETCODE(5, -5, "RC_CMD_ILLEGAL");
        RC_BUSINESS_EXC = new RETCODE(6, -6, "RC_BUSINESS_EXC");
    }

	public static RETCODE convert(String s)
	{
		RETCODE retcodes[];
		int i;
		retcodes = __values;
		i = retcodes.length;
		int j = 0;
		for (; j < i; j++)
		{
			RETCODE retcode = __values[j];
			if (!retcode.toString().equals(s))
				continue;
			return retcode;
		}

		assert false;
		return null;
	}
	
	public int value()
	{
		return __value;
	}

	public static RETCODE convert(int i)
	{
		RETCODE retcodes[];
		int j;
		retcodes = __values;
		j = retcodes.length;
		int k = 0;
		for (; k < j; k++)
		{
			RETCODE retcode = __values[k];
			if (retcode.value() != i)
				continue;
			return retcode;
		}

		// No code matched: this throws AssertionError when assertions are enabled and otherwise
		// returns null, so convert(-3) gives RC_CS_TICKET_EXPIRED but convert(-7) ends here.
		assert false;
		return null;
	}
	
	public String toString()
	{
		return __T;
	}
	
	private RETCODE(int i, int j, String s)
	{
		__T = new String();
		__T = s;
		__value = j;
		__values[i] = this;
	}
}
