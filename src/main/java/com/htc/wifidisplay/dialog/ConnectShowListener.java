/*
 * Shown listener for DialogController's type 2002 progress dialog; it only logs that the dialog
 * appeared.
 */
package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;
import android.util.Log;

 class ConnectShowListener implements DialogInterface.OnShowListener {
    ConnectShowListener(DialogController controller){this.controller = controller;}
   final  DialogController controller;


	@Override
	public void onShow(DialogInterface dialog) {
        Log.d("DialogController", "DIALOG_TYPE_CONNECT onShow");
}


}
