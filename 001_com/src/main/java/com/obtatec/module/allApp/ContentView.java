/*
 * Base FrameLayout for content panels that report to their owner by posting Message objects to a
 * Handler supplied from outside. requestRefresh posts code 1004, notifyContentChanged posts 1003
 * with the changed view, and the other helpers forward any code. Call setHandler before any send
 * method, since each one dereferences the handler.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * ContentView delivers messages through the handler set with setHandler.
 */
public class ContentView extends FrameLayout {

    private Handler handler;
    protected  Context mContext;
    private AllAppHelper accelerationHelper;
    /**
     * Empty hook that subclasses override to drop their content.
     */
    public void onRelease() {

    }

    public ContentView(Context context) {
        super(context);
        initContext(context);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
    * The handler will queue a message to request ContentView to refresh.
    */
    public void requestRefresh() {
        Message msg = new Message();
        msg.what = 1004;
        handler.sendMessage(msg);
    }

    public void sendDelayedMessage(int what,int delay){
    	// The delay is in milliseconds and the message carries only the code.
    	handler.sendEmptyMessageDelayed(what, delay);
    }

    public void notifyContentChanged(ContentView contentView) {
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = contentView;
        handler.sendMessage(msg);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
    * The handler will queue a message to request ContentView to do something.
    */
    public void sendMessageWithObject(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Called from the constructors, so an override runs before the subclass's own field
     * initializers.
     */
    protected void initContext(Context context){
    	mContext = context;
    	
    }
    
    /**
     * Posts the code with a null obj.
     */
    public void sendMessageWhat(int what){
    	sendMessageWithObject(what,null);
    }
    
}
