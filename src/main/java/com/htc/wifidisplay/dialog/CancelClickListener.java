package com.htc.wifidisplay.dialog;

import android.content.DialogInterface;

 /**
  * Passed to setButton so the connect dialog creates its negative button.
  */
 class CancelClickListener implements DialogInterface.OnClickListener {
     CancelClickListener(DialogController controller){this.controller = controller;}
    final DialogController controller;



	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button's clicks are handled by CancelButtonListener once the dialog is shown.
	}

}
