/*
 * Runnable that, once a player has been onboarded, closes out the activity's connect progress
 * dialog. If that dialog is still showing, it is dismissed with an OnboardingDismissListener built
 * from the progress values, which then handles the dismissal; otherwise the activity is finished
 * directly. The new player id is only logged here, beside the activity's old one.
 */
package com.htc.allplaysharemodule.onboarding;

import com.htc.allplaysharemodule.log.Logger;

class PlayerIdUpdater implements Runnable {
	final AllPlayOnboardingActivity activity;
	final String playerId;
	final int progressCurrent;
	final int progressMax;
	PlayerIdUpdater(final AllPlayOnboardingActivity activity, final String playerId, final int current, final int max) {
		this.activity = activity;
		this.playerId = playerId;
		this.progressCurrent = current;
		this.progressMax = max;
	}
	
	@Override
	public void run() {
		Logger.info(AllPlayOnboardingActivity.TAG, "onOnboarded(), update playId, oldPlayerId: " + this.activity.playerId + ", newPlayerId: " + this.playerId);
		{
		if(null != this.activity.connectProgressDialog && this.activity.connectProgressDialog.isProgressShowing()){
			// OnboardingDismissListener is an inner class of the activity, hence the qualified
			// new.
			AllPlayOnboardingActivity.OnboardingDismissListener dismissListener = this.activity.new OnboardingDismissListener(this.progressCurrent, this.progressMax);
			this.activity.connectProgressDialog.setProgressDismissListener(dismissListener);
			this.activity.connectProgressDialog.dismissProgress();
		}else{
			Logger.debug(AllPlayOnboardingActivity.TAG, "onOnboarded, progress dialog has been dismiss, finish activity.");
			this.activity.finish();
		}
		}
	}

}
