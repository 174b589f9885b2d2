/*
 * Runs a dialog-only activity for a forced dongle firmware update: it reads the dongle IP and
 * version from the launching intent and opens on an update-available dialog. startFirmwareCheck
 * asks the dongle at that IP for its firmware state, and ReleaseNoteHttpCallback posts each HTTP
 * outcome to ReleaseNoteHandler. The handler then calls back into this activity: connectToUpdate
 * when an update exists, or setDialogId to show the up-to-date or error dialog. setDialogId is the
 * one switch for dialogs, and id 0 cancels the current dialog and finishes the activity. The
 * listener classes built here each hold this activity.
 */
package com.htc.wifidisplay.activities.releasenote;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.dongle.DongleConfig;
import com.htc.wifidisplay.dongle.DongleSettingController;
import com.htc.wifidisplay.dongle.http.FirmwareGetTask;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.SkinUtil;

public class ReleaseNoteDialogActivity extends Activity
{

    /**
     * Font scale recorded in onCreate; onResume compares the current scale against it to decide
     * whether to recreate.
     */
    private float                    htcFontScale         = 0;
    /**
     * Receives HTTP results from DongleSettingController; the constructor sets it to a
     * ReleaseNoteHttpCallback, which forwards them to handler.
     */
    ConnectionEventListener          httpListener;

    protected String                 logTag               = "ReleaseNoteDialogActivity";

    /**
     * Created in the constructor, so it binds to the thread that constructs the activity, and all
     * HTTP outcomes are handled there.
     */
    Handler                          handler              = null;
    
    private DongleInfo              dongleInfo           = null;

    // Firmware update related
    private FirmwareGetTask          firmwareTask         = null;                      // The task for getting updates.
    
    // Dialogs
    private Dialog                   dialog               = null;
    /**
     * setDialogId compares requests against this, so asking for the dialog already shown does
     * nothing.
     */
    private int                      currentDialogId      = 0;                         // 0 means dismissed dialog.

    /**
     * Holds the dongle base URL and the parsed firmware state; the handler reads
     * getFirmwareAvailable from it and connectToUpdate reuses it, so startFirmwareCheck must have
     * run first.
     */
    DongleConfig                     httpRequest          = null;
    private DongleSettingController    firmwareUpdater      = null;

    private final int                finishDialogId       = 0;                         // The dialog id for dismissing it.
    /**
     * These values match the literals ReleaseNoteHandler passes to setDialogId (0, 9 and 12), so
     * changing one here means changing the handler too.
     */
    private final int                updateAvailableDialogId = 8;
    private final int                upToDateDialogId     = 9;
    private final int                connectingDialogId   = 10;
    private final int                errorDialogId        = 12;


    /**
     * The error dialog gets errorKeyListener and every other dialog gets dialogKeyListener.
     */
    protected DialogInterface.OnKeyListener errorKeyListener    = new BackKeyCancelListener(this);
    protected DialogInterface.OnKeyListener dialogKeyListener   = new BackKeyDismissListener(this);

    public ReleaseNoteDialogActivity()
    {
        httpListener = new ReleaseNoteHttpCallback(this);
        handler = new ReleaseNoteHandler(this);
    }

    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        
        // Reapplies the custom font scale after a configuration change; a failure is only logged,
        // leaving the configuration as delivered.
        try
        {
            HtcWrapConfiguration.applyHtcFontscale(this);
        }
        catch (Exception ex)
        {
            Log.w(logTag, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        try
        {
            HtcWrapConfiguration.applyHtcFontscale(this);
        }
        catch (Exception ex)
        {
            Log.w(logTag, ex);
        }
        
        // Read after the font scale is applied, so it records the scale the activity was actually
        // created with.
        htcFontScale = getResources().getConfiguration().fontScale;
        Log.d(logTag, "mHtcFontScale = " + htcFontScale);
                
        LogUtil.logValue(logTag, "EXTRA_DONGLE_IP_ADDR",
                LogUtil.protectString(getIntent().getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR")));
        LogUtil.logValue(logTag, "EXTRA_DONGLE_VERSION",
                getIntent().getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION"));
        
        // Shows the update-available dialog straight away; dongleInfo is filled only afterwards,
        // which works because the dialog's button runs only on a later click.
        setDialogId(updateAvailableDialogId);

        // Either field is null when the launching intent lacks that extra.
        dongleInfo = new DongleInfo();
        dongleInfo.version = getIntent().getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_VERSION");
        dongleInfo.ipAddress = getIntent().getStringExtra("com.htc.wifidisplay.intent.extra.DONGLE_IP_ADDR");

    }

    @Override
    protected void onDestroy()
    {
        // Cancel dialogs.
        setDialogId(finishDialogId);
        
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
        
        // When the font scale changed while the activity was away, a RecreateRunnable is posted to
        // the decor view's next animation frame instead of running inside onResume.
        if ( HtcWrapConfiguration.checkHtcFontscaleChanged(this, this.htcFontScale) )
        {
            this.getWindow().getDecorView().
            postOnAnimation(new RecreateRunnable(this));
        }
    }

    protected void onStop()
    {
        super.onStop();
        // The notification is cleared whenever the activity stops, not only when it finishes.
        cancelNotification();
    }

    public void cancelNotification()
    {
        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(156645001);
    }

    /**
     * Interrupts a running firmware task; does nothing while none is set.
     */
    final void cancelFirmwareTask()
    {
        // Stop the http request task.
        if (firmwareTask != null)
        {
            firmwareTask.cancel(true);
        }
    }

    /**
     * Builds and shows the dialog for id and stores it in dialog so setDialogId can cancel it
     * later. Requests made while the activity is finishing are dropped, and an id outside the four
     * cases leaves dialog unchanged.
     */
    private void createDialog4(int id, Context context)
    {
        LogUtil.logMessage(logTag, "createDialog() finishing ? " + this.isFinishing());
        LogUtil.logValue(logTag, "id", id);
        
        if (!this.isFinishing())
        {
            ContextThemeWrapper themeWrapper = SkinUtil.createThemeWrapper(context);
            
            HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(themeWrapper);
            // The id fields are final with constant initializers, which is what lets them serve as
            // case labels here.
            switch (id)
            {
                case updateAvailableDialogId :
                    // Firmware update is available.
                    builder.setTitle(context.getText(R.string.update_available_title))
                            .setMessage(
                                    getText(R.string.force_firmware_update_msg))
                            .setCancelable(false)
                            .setPositiveButton(context.getText(ProductStrings.okStringId),
                                    new StartUpdateListener(this));
                    dialog = builder.create();
                    dialog.setOnKeyListener(dialogKeyListener);
                    dialog.show();

                    break;
                case upToDateDialogId :
                    // Firmware is up to date.
                    Log.d(logTag, "switch to mFirmwareNoneUpdateDialogId");
                    builder.setTitle(
                            ProductStrings.getStringWithProductName(
                                    context,
                                    R.string.up_to_date_title))
                            .setMessage(
                            ProductStrings.getStringWithProductName(
                                    this,
                                    R.string.up_to_date_description))
                            .setCancelable(false)
                            .setPositiveButton(
                                    context.getText(ProductStrings.okStringId),
                                    new CloseDialogListener(this));
                    dialog = builder.create();
                    dialog.setOnKeyListener(dialogKeyListener);
                    dialog.show();
                    break;

                case connectingDialogId :
                    // In progress
                    dialog = HtcProgressDialog.show(themeWrapper,
                                            getText(R.string.connect_to_update_title),
                                            getText(R.string.connect_to_update),
                                            true);
                    dialog.setOnKeyListener(dialogKeyListener);
                    break;

                // Offers retry and cancel buttons; with setCancelable(false), only these buttons
                // or errorKeyListener can close the dialog.
                case errorDialogId :
                    // Error while getting update
                    builder.setTitle(context.getText(R.string.unable_to_connect))
                            .setMessage(
                                    ProductStrings.getStringWithProductName(
                                            context,
                                            R.string.retirve_dongle_setting_error,
                                            2))
                            .setCancelable(false)
                            .setPositiveButton(
                                    context.getText(ProductStrings.retryStringId),
                                    new RetryCheckListener(this))
                            .setNegativeButton(
                                    context.getText(ProductStrings.cancelStringId),
                                    new FinishActivityListener(this));
                    dialog = builder.create();
                    dialog.setOnKeyListener(errorKeyListener);
                    dialog.show();
                    break;
            }
        }
        else
        {
            Log.d(logTag, "the activity is finishing. skip this request");
        }
    }

    /**
     * Builds the request from the dongle IP, starts the fetch and then switches to the connecting
     * dialog; the result comes back later through httpListener as handler message 5 or 6.
     */
    final void startFirmwareCheck()
    {
        Log.d(logTag, "startFWCheck");
        httpRequest = new DongleConfig("http://"+dongleInfo.ipAddress);
        firmwareUpdater = new DongleSettingController(httpRequest, httpListener);
        firmwareUpdater.fetchFirmware();
        setDialogId(connectingDialogId);
    }

    /**
     * Called by the handler when the fetch reports an update. Drops the engine's media link first,
     * then commits selection 257 through a new controller on the same httpRequest; success or
     * failure comes back as handler message 7 or 8.
     */
    final void connectToUpdate()
    {
        Log.d(logTag, "connectToUpdate");
        WirelessDisplayUtils.disconnectMediaLink(TubeApplication.getEngine());
        firmwareUpdater = new DongleSettingController(httpRequest, httpListener);
        firmwareUpdater.commitSelected(257);
    }

    /**
     * Example: with the connecting dialog shown (10), a request for 9 cancels it, creates the
     * up-to-date dialog and sets currentDialogId to 9. A second request for 9 does nothing. A
     * request for 0 with a live dialog cancels it and finishes the activity.
     */
    public void setDialogId(int dialogId)
    {
        if (dialogId == finishDialogId && dialog != null)
        {
            dialog.cancel();
            currentDialogId = dialogId;
            Log.d(logTag, "close dialog finish ");
            finish();
        }
        else if (currentDialogId != dialogId)
        {
            // Dismiss the old dialog.
            if (dialog != null)
            {
                dialog.cancel();
            }
            
            // Create a new dialog and show it.
            createDialog4(dialogId, this);

            // Update the id
            currentDialogId = dialogId;
        }
    }
}
