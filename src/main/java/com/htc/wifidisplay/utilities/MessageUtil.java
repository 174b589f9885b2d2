package com.htc.wifidisplay.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/*
 * MessageUtil.java
 *
 * A util class for sending message.
 */
public class MessageUtil {

	/*
     * Send message with use msg id.
     * @param what message id
     */
	public static void sendMessage(int what, Handler handler) {
	    // The message is built before the null check, so a null handler silently drops it.
	    Message msg = new Message();
        msg.what = what;
        if (handler != null)
        	handler.sendMessage(msg);
	}	

	/*
     * Send delayed message with msg id.
     * @param what message id
     * @param tmsInterval delay in milliseconds
	 * 
     */
	public static void sendDelayedMessage(int what, Handler handler, long tmsInterval) {
	    Message msg = new Message();
        msg.what = what;
        if (handler != null)
        	handler.sendMessageDelayed(msg, tmsInterval);
	}
	
	/*
     * Send message with use msg id, and msg argument (String).
     * @param what message id
	 * @param str message String 
     */
	public static void sendMessageWithString(int what, String str, Handler handler) {
	    Message msg = new Message();
        msg.what = what;
		Bundle b = new Bundle();
		// Receivers must read the string back under the bundle key "str".
		b.putString("str", str);
		msg.setData(b);
        if (handler != null)
        	handler.sendMessage(msg);	
    }
	
	/*
     * Send message with use msg id, and argument (int).
     * @param what message id
	 * @param arg Integer argument
     */	
	public static void sendMessageWithInt(int what, int arg, Handler handler) {
	    Message msg = new Message();
        msg.what = what;
		Bundle b = new Bundle();
		// Receivers must read the value back under the bundle key "int", not from msg.arg1.
		b.putInt("int", arg);
		msg.setData(b);
        if (handler != null)
		handler.sendMessage(msg);
	}
	
    /**
     * Sends two ints in the bundle, the first under "int" and the second under "int2".
     */
    public static void sendMessageWithTwoInts(int what, int arg1, int arg2, Handler handler) {
        Message msg = new Message();
        msg.what = what;
        Bundle b = new Bundle();
        b.putInt("int", arg1);
        b.putInt("int2", arg2);
        msg.setData(b);
        if (handler != null)
        handler.sendMessage(msg);
    }
    
	/*
     * Send delayed message with use msg id, msg interval, and msg argument (Integer).
     * @param what message id
	 * @param arg message Integer
	 * @param tmsInterval delay in milliseconds
     */	
	public static void sendDelayedMessageWithInt(int what, int arg, Handler handler, int tmsInterval) {
	    Message msg = new Message();
        msg.what = what;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		msg.setData(b);
        if (handler != null)
		handler.sendMessageDelayed(msg, tmsInterval);
	}
	
	/*
     * Send message with use msg id, and two arguments(Integer and String).
     * @param what message id
	 * @param arg message Integer
	 * @param str message String
     */	
	public static void sendMessageWithIntAndString(int what, int arg, String str, Handler handler) {
	    Message msg = new Message();
        msg.what = what;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		b.putString("str", str);
		msg.setData(b);
        if (handler != null)
		handler.sendMessage(msg);
	}	
	
	/*
     * Send message with use msg id, and one argument (Object).
     * @param msgId message id
	 * @param obj message arguemnet (Object)
     */	
	public static void sendMessageWithObject(int msgId, Object obj, Handler handler) {
	    // Unlike the other senders, this sets the target handler and puts obj directly in msg.obj,
	    // with no Bundle.
	    if (handler != null)
	        handler.sendMessage(Message.obtain(handler, msgId, obj));
	}	

	/*
     * Send message with use msg id, one int argument and one Object argument.
     * @param what message id
	 * @param arg1 message Integer
     * @param obj msg arg
     */	
	public static void sendMessageWithIntAndObject(int what, int arg1, Object obj, Handler handler) {
	    Message msg = new Message();
        msg.what = what;
        // The object travels in msg.obj, while the int goes in the bundle under "int".
        msg.obj = obj;
		Bundle b = new Bundle();
		b.putInt("int", arg1);
		msg.setData(b);
		if (handler != null)
		handler.sendMessage(msg);		
	}
	
	/**
	 * Remove messages
	 * 
	 * @param what message id
	 */
	public static void removeMessages(int what, Handler mHandler) {
	    if (mHandler != null)
	        mHandler.removeMessages(what);
	}
	/**
	 * Remove all messages
	 */
	public static void removeAllMessages(Handler mHandler) {
	    if (mHandler != null){
	        // A null token removes every pending callback and message on this handler, not just
	        // one id.
	        mHandler.removeCallbacksAndMessages(null);
	    }
	}
}
