/*
 * Priority queue of pending requests, ordered by PendingComparator, that clears out old entries
 * when run on a thread. The loop never ends and sleeps 15 seconds between passes. Each pass
 * removes requests older than the environment's timeout and hands them to the listener.
 */
package com.tencent.assistant.protocol.scu;

import com.tencent.assistant.protocol.env.Environment2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

public class TimeoutQueue extends PriorityBlockingQueue implements Runnable
{
	private TimeoutListener listener;
    public TimeoutQueue()
    {
    	super(10, new PendingComparator());
    }
    
    private void removeExpired()
    {
    	ArrayList expiredReqs = new ArrayList();
    	// Expired requests are collected and removed under the queue's lock; the listener is
    	// called only after the lock is released.
    	synchronized(this){
	        Iterator iterator = this.iterator();
	        while(iterator.hasNext())
	        {
	        	PendingRequest req = (PendingRequest) iterator.next();
	        	// For example, with a timeout of 30000 ms, a request sent 31000 ms ago expires.
	        	if(System.currentTimeMillis()-req.sendTime>Environment2.getInstance().getTimeoutMillis()){
	        		//remove
	        		expiredReqs.add(req);
	        	}
	        }
	        if(expiredReqs.size()>0){
	        	this.removeAll(expiredReqs);
	        }
    	}
    	
    	if(expiredReqs.size()>0&&listener!=null){
    		listener.onTimeout(expiredReqs);
    	}
    	
    }
    
    public void setListener(TimeoutListener listener)
	 {
		 this.listener = listener;
	 }

	public boolean enqueue(PendingRequest req,byte priority){
        return super.add(req);
	}



	@Override
	public void run() {

		while(true)
		{  
			try{
				Thread.sleep(15000L);
			} catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			removeExpired();
		}
	}
}
