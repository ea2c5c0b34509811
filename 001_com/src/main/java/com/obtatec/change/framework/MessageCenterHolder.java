/*
 * Holds the single MessageCenter, created when this class first loads.
 */
package com.obtatec.change.framework;

class MessageCenterHolder {
	private static MessageCenter sInstance = new MessageCenter();
	
	private MessageCenterHolder(){}
	
	public static  MessageCenter getInstance(){
		return sInstance;
	}
}
