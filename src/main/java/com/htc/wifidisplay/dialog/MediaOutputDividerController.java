/*
 * Gives each list position a divider type for MediaOutputDialog's device list: 1 where
 * deviceAdapter marks a separator, otherwise 0.
 */
package com.htc.wifidisplay.dialog;

import com.htc.lib1.cc.widget.IDividerController;

class MediaOutputDividerController implements IDividerController {
     MediaOutputDividerController(MediaOutputDialog dialog){this.dialog = dialog;}

    final MediaOutputDialog dialog;

	@Override
	public int getDividerType(int position) {
		// Returns 0 for every position while the adapter is null.
		if(dialog.deviceAdapter != null){

			if(dialog.deviceAdapter.isSeparator(position)){
				return 1;
			}

			return 0;
		}

		return 0;
	}

}
