/*
 * Builds android.os.Message objects and posts them to a Handler, either at once or after a delay.
 * Each message carries its id in what, with any payload either in obj or in a Bundle under the
 * keys "str", "int" and "int2", which the receiving handler must read back under the same names.
 * Every send builds the message first and drops it when the handler is null. removeMessages and
 * removeAllMessages withdraw messages that are still queued.
 */
package com.htc.wifidisplay.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class MessageSender {

	public static void sendMessage(int msgId, Handler handler) {
		Message msg = new Message();
		msg.what = msgId;
		if (handler != null) {
			handler.sendMessage(msg);
		}

	}

	/**
	 * The overloads below pick the helper by the argument types: an object goes in obj, a string
	 * under "str", ints under "int" (and "int2" is not used by them).
	 */
	public static void sendMessage(int msgId, Object obj, Handler handler) {
		sendMessageWithObject(msgId, obj, handler);
	}

	public static void sendMessage(int msgId, String str, Handler handler) {
		sendMessageWithString(msgId, str, handler);
	}

	public static void sendMessage(int msgId, int arg, Handler handler) {
		sendMessageWithInt(msgId, arg, handler);
	}

	public static void sendMessage(int msgId, int arg, String str, Handler handler) {
		sendMessageWithIntAndString(msgId, arg, str, handler);
	}

	public static void sendMessage(int msgId, int arg, Object obj, Handler handler) {
		sendMessageWithIntAndObject(msgId, arg, obj, handler);
	}

	/**
	 * The delay is in milliseconds from now. With a null handler nothing is scheduled.
	 */
	public static void sendMessageDelayed(int msgId, Handler handler, long time) {
		Message msg = new Message();
		msg.what = msgId;
		if (handler != null) {
			handler.sendMessageDelayed(msg, time);
		}

	}

	public static void sendMessageWithString(int msgid, String str, Handler handler) {
		Message msg = new Message();
		msg.what = msgid;
		Bundle b = new Bundle();
		b.putString("str", str);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessage(msg);
		}

	}

	public static void sendMessageWithInt(int msgid, int arg, Handler handler) {
		Message msg = new Message();
		msg.what = msgid;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

    /**
     * Both ints travel in the Bundle, not in arg1 and arg2, so a receiver reads them with
     * getInt("int") and getInt("int2").
     */
    public static void sendMessageWithTwoInts(int msgid, int arg, int arg2, Handler handler) {
        Message msg = new Message();
        msg.what = msgid;
        Bundle b = new Bundle();
        b.putInt("int", arg);
        b.putInt("int2", arg2);
        msg.setData(b);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
    
	/**
	 * The int delay widens to long for Handler.sendMessageDelayed, so the longest delay is
	 * Integer.MAX_VALUE milliseconds.
	 */
	public static void sendDelayedMessageWithInt(int msgid, int arg,Handler handler, int delayMillis) {
		Message msg = new Message();
		msg.what = msgid;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}

	public static void sendMessageWithIntAndString(int msgid, int arg, String str,
			Handler handler) {
		Message msg = new Message();
		msg.what = msgid;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		b.putString("str", str);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

    /**
     * Message.obtain takes a message from the pool and sets its target, what and obj. No Bundle is
     * attached, so getData() on the receiver has none of the keys above.
     */
    public static void sendMessageWithObject(int msgId, Object obj, Handler handler) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, msgId, obj));
        }
    }
    
	/**
	 * The object goes in msg.obj while the int goes in the Bundle under "int", so a receiver needs
	 * both places to read the full payload.
	 */
	public static void sendMessageWithIntAndObject(int msgid, int arg, Object obj,
			Handler handler) {
		Message msg = new Message();
		msg.what = msgid;
		msg.obj = obj;
		Bundle b = new Bundle();
		b.putInt("int", arg);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Only messages still waiting in the queue with this what are removed; a message that has
	 * already been handled is unaffected.
	 */
	public static void removeMessages(int msgid, Handler handler) {
		if (handler != null) {
			handler.removeMessages(msgid);
		}
	}
	
	public static void removeAllMessages(Handler handler)
	{
	    if (handler != null) {
            // A null token makes removeCallbacksAndMessages clear every pending message and posted
            // Runnable on this handler, whatever its id.
            handler.removeCallbacksAndMessages(null);
        }
	}
}
