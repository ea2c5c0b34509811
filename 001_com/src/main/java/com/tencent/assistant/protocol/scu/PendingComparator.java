/*
 * Orders pending requests by priority value, lowest first, and breaks ties by earlier send time.
 */
package com.tencent.assistant.protocol.scu;

import java.util.Comparator;

public class PendingComparator implements Comparator
{
	public PendingComparator()
    {
    }

    public int compareItems(PendingRequest req1, PendingRequest req2)
    {
        int ret = 1;
        // Equal priorities fall through to send time: for example, times 100 and 250 give -150, so
        // the earlier request sorts first.
        if(req1.priority > req2.priority)
            ret = 1;
        else if(req1.priority < req2.priority)
            ret = -1;
        else
            ret = (int)((req1.sendTime) - (req2.sendTime));
        return ret;
    }

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareItems((PendingRequest)obj1,(PendingRequest)obj2);
	}
}
