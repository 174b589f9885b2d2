/*
 * Receives the CIR service's replies on the Messenger that CIRControl attaches as replyTo on each
 * outgoing message. Each known result is relayed to the caller's Handler through
 * control.sendMessageToUI with its what, arg1, arg2 and data unchanged, except that a learn
 * result's payload is converted to HDKIrData first. Unrecognized codes go to the base Handler.
 */
package com.htc.lib3.circontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class IncomingHandler extends Handler
{
    final CIRControl control;
    
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the creating thread,
     * which is the thread constructing CIRControl. That thread must have a Looper, or construction
     * throws.
     */
    IncomingHandler(CIRControl control)
    {
        super();
        this.control = control;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) 
        {
            case CIRControl.MSG_RET_LEARN_IR:             
                //retrieve data and send to client
                Log.w(control.TAG_DEBUG, "Got <MSG_RET_LEARN_IR>");
                
                Bundle data =  msg.getData();
                if (null != data)
                {
                    // The HtcIrData stored under KEY_CMD_RESULT is swapped for an HDKIrData under
                    // the same key, so UI code receives one type only.
                    HDKIrData hdkIrData = HDKIrData.fromHtcIrData(data.getSerializable(CIRControl.KEY_CMD_RESULT));
                    msg.getData().remove(CIRControl.KEY_CMD_RESULT);
                    msg.getData().putSerializable(CIRControl.KEY_CMD_RESULT, hdkIrData);
                    Log.d(control.TAG_DEBUG, "Transfer form HtcIrData to HDKIrData");
                }
                
                control.sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                    
                break;
            case CIRControl.MSG_RET_TRANSMIT_IR:
                
                Log.w(control.TAG_DEBUG, "Got <MSG_RET_TRANSMIT_IR>");
                control.sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);
                
                break;
		
    		// Firmware-version replies fall through to the reset case. They are forwarded the same
    		// way, without a log line.
    		case CIRControl.MSG_RET_GET_FW_VER:
            
                
    		case CIRControl.MSG_RET_RESET:



    			control.sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);

                break;

                
            case CIRControl.MSG_RET_CANCEL:
                
                Log.w(control.TAG_DEBUG, "Got <MSG_RET_CANCEL>");
                control.sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);

                break;

            case CIRControl.MSG_RET_DISCARD:
                
                Log.w(control.TAG_DEBUG, "Got <MSG_RET_DISCARD>");

                control.sendMessageToUI(msg.what, msg.getData(), msg.arg1, msg.arg2);

                break;

            default:
                super.handleMessage(msg);
                break;
        }        
    }

}
