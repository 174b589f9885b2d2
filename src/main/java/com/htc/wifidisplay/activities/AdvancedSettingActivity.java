/*
 * Shows a fixed nine-row settings screen for the connected display dongle: a name field, a
 * playback settings button, a language picker, a firmware update check and the current firmware
 * version. On create it builds a DongleConfig from the dongle's address and starts video, security
 * and language fetches through a DongleSettingController. Saving, update checks and updates each
 * create a new controller and report to one of two ConnectionEventListener fields.
 * refreshFromDongle copies fetched values into fields that the adapter reads when it binds rows.
 * Every progress, error and choice dialog goes through switchDialog, which tracks the one open
 * dialog and its id.
 */
package com.htc.wifidisplay.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcListItemLabeledLayout;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.HtcListItemSingleText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.dongle.ConnectionEventListener;
import com.htc.wifidisplay.dongle.DongleConfig;
import com.htc.wifidisplay.dongle.DongleSettingController;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;

import java.util.ArrayList;

public class AdvancedSettingActivity extends ThemedActivity {
  
  /**
   * The single dialog on screen; switchDialog cancels it before another is created, so two of
   * these dialogs are never open at once.
   */
  private Dialog dialog = null;

  /**
   * Id of the dialog switchDialog last opened, or idNone (0). switchDialog compares against it so
   * that asking again for the dialog already shown does nothing.
   */
  private int currentDialogId = 0;

  /**
   * Built once by prepareDongleSettings and reused by every later fetch. connectToSaveData clones
   * it rather than editing it, so it keeps the last fetched values.
   */
  DongleConfig dongleSettings;
  /**
   * Each connect method replaces this with a new controller, so stopAllConnectingTask can stop
   * only the most recent one.
   */
  private DongleSettingController settingTask;

  /**
   * Dialog ids for switchDialog and createDialog2; they must be constants because they are used as
   * switch case labels.
   */
  private final int idNone = 0;
  private final int idRetrieving = 1;
  private final int idSaving = 2;
  private final int idRetrieveError = 3;
  private final int idSaveError = 4;
  private final int idNameInvalid = 5;
  private final int idPasswordInvalid = 6;
  private final int idCheckingUpdate = 7;
  private final int idUpdateAvailable = 8;
  private final int idUpToDate = 9;
  private final int idConnectingUpdate = 10;
  private final int idUpdateError = 11;
  private final int idConnectError = 12;
  private final int idLanguageChoice = 13;

  /**
   * One entry per list row, indexed by position: 0 separator, 1 labeled edit text, 2 rim button, 3
   * single text. The array length (9) gives the row count, and its four distinct values match
   * getViewTypeCount.
   */
  private static int[] viewTypes = { 0, 1, 0, 2, 0, 2, 0, 2, 3 };

  private HtcListView listView = null;
  SettingsAdapter adapter = null;

  /**
   * Texts for rows 1 and 5, set by refreshFromDongle; both stay null until a fetch completes.
   * connectToSaveData also reads dongleName as the name to save.
   */
  String dongleName = null;
  String languageName = null;

  /**
   * -1 means the user has not picked a language. Any other value overrides the dongle's index,
   * both when saving and as the checked item in the language dialog.
   */
  int selectedLanguageIndex = -1;

  @Override
  protected void setupLayout2() {
    // If the list view is missing, adapter stays null, and later calls to refreshFromDongle would
    // fail on it.
    super.setupLayout2();
    setContentView(R.layout.specific_advanced_setting_activity_view);

    listView = (HtcListView) findViewById(R.id.advancedSettingList);

    if (listView != null) {
      adapter = new SettingsAdapter(this);
      listView.setDividerController(new DividerController(this));
      listView.setAdapter(adapter);
      listView.enableAnimation(1, false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupActionBarTitle(ProductStrings.getStringWithProductName(this, R.string.advanced_settings), null);

    // The list and adapter are created before the fetch starts, so the fetch results have rows to
    // update.
    setupLayout2();

    connectToRetrieveData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes any open dialog (0 is idNone) and stops the current controller's fetches and commits.
    switchDialog(0);
    stopAllConnectingTask();
  }

  /**
   * Binds nine fixed rows with no backing data; getItem returns null. isEnabled is false for every
   * row, so rows cannot be clicked as a whole; input comes only from the edit text and buttons
   * inside them.
   */
  class SettingsAdapter extends BaseAdapter {

    final AdvancedSettingActivity activity = AdvancedSettingActivity.this;
    Context context = null;
    LayoutInflater inflater = null;

    public SettingsAdapter(Context context) {
      this.context = context;
      inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class ViewHolder {
      HtcListItemSeparator separatorView = null;
      HtcListItemLabeledLayout titleLabel = null;
      HtcEditText nameEditText = null;
      AdvancedSettingTextWatcher nameWatcher = null;
      HtcRimButton actionButton = null;
      HtcListItemSingleText singleTextView = null;
    }

    @Override
    public int getItemViewType(int position) {
      return viewTypes[position];
    }

    @Override
    public int getViewTypeCount() {
      return 4;
    }

    @Override
    public int getCount() {
      return viewTypes.length;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public boolean isEnabled(int position) {
      return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      View view = null;
      ViewHolder holder = null;

      if (convertView != null) {
        holder = (ViewHolder) convertView.getTag();
        view = convertView;
      } else {
        holder = new ViewHolder();

        int viewType = getItemViewType(position);

        if (viewType == 0) {
          view = inflater.inflate(R.layout.common_separator, parent, false);
          holder.separatorView = (HtcListItemSeparator) view.findViewById(R.id.separator);

        } else if (viewType == 1) {
          view = inflater.inflate(R.layout.common_label_edit_text, parent, false);
          holder.titleLabel = (HtcListItemLabeledLayout) view.findViewById(R.id.titleText);
          holder.nameEditText = (HtcEditText) view.findViewById(R.id.editText);

        } else if (viewType == 2) {
          view = inflater.inflate(R.layout.common_listitem_rim, parent, false);
          holder.actionButton = (HtcRimButton) view.findViewById(R.id.current_item);

        } else if (viewType == 3) {
          view = inflater.inflate(R.layout.common_listitem_single_text, parent, false);
          holder.singleTextView = (HtcListItemSingleText) view.findViewById(R.id.single_text);
        } else {
          Log.e(logTag, "[getView] position=" + position);
          return null;
        }

        view.setTag(holder);
      }

      switch (position) {

      case 0:
        if (holder.separatorView != null) {
          holder.separatorView.setText(0, R.string.device_settings);
        }
        break;

      case 1:
        if (holder.titleLabel != null) {
          String name = getString(R.string.change_device_name);
          if (name != null) {
            if (ProductStrings.isAllCapsLocale(context))
              name = name.toUpperCase();
            holder.titleLabel.setLabelText(name);
          }
        }

        if (holder.nameEditText != null) {

          holder.nameEditText.setFocusable(true);
          holder.nameEditText.setFocusableInTouchMode(true);
          holder.nameEditText.setOnEditorActionListener(new EditorActionListener(this));
          // The editor listener is replaced on each bind, but the text watcher is added only once
          // per holder. Without the guard, a recycled edit text would stack several watchers.
          if (holder.nameWatcher == null) {
            holder.nameWatcher = new AdvancedSettingTextWatcher(this);
            holder.nameEditText.addTextChangedListener(holder.nameWatcher);
          }
          // Android text watchers also fire on setText, so the watcher added above sees this value
          // too.
          holder.nameEditText.setText(dongleName);
        }

        break;

      case 2:
        if (holder.separatorView != null) {
          holder.separatorView.setText(0, R.string.playback_settings_separator);
        }
        break;

      case 3:
        if (holder.actionButton != null) {
          holder.actionButton.setText(R.string.playback_settings_btn);
          holder.actionButton.setOnClickListener(new AdvancedSettingLaunchClickListener(this));
        }
        break;

      case 4:
        if (holder.separatorView != null) {
          holder.separatorView.setText(0, R.string.language_settings);
        }
        break;

      case 5:
        if (holder.actionButton != null) {
          // languageName is null until refreshFromDongle runs after the language fetch.
          holder.actionButton.setText(languageName);
          holder.actionButton.setOnClickListener(new LanguageHandlerClickListener(this));
        }

        break;

      case 6:
        if (holder.separatorView != null) {
          holder.separatorView.setText(0, R.string.firmware_updates);
        }
        break;

      case 7:
        if (holder.actionButton != null) {
          holder.actionButton.setText(R.string.check_for_updates);
          holder.actionButton.setOnClickListener(new FirmwareCheckClickListener(this));
        }
        break;

      case 8:
        if (holder.singleTextView != null) {
          // Dongle info is loaded again on each bind. If it or its firmware version is null, the
          // row keeps whatever text it already had. Otherwise the row shows the label, one space,
          // then the version.
          DongleInfoWrapper dongleInfo = loadDongleInfo();

          if (dongleInfo == null || (dongleInfo.getFirmwareVersion() == null))
            break;

          String version = context.getString(R.string.firmware_currect_version);
          version += String.format(" %s", dongleInfo.getFirmwareVersion());

          holder.singleTextView.setText(version);
        }
        break;

      default:
        Log.e(logTag, "[getView] position=" + position);
        return null;
      }

      return view;
    }

  }

  /**
   * The retrieving and retrieve or save error dialogs use keyListener; all other keyed dialogs use
   * dismissKeyListener.
   */
  protected DialogInterface.OnKeyListener keyListener = new DialogBackKeyListener(this);
  protected DialogInterface.OnKeyListener dismissKeyListener = new DismissKeyListener(this);

  public void onClickAdvancedSettingSaveHandler(View view) {
    // The view argument is not used; any click starts a save.
    Log.d(logTag, "onClickAdvancedSettingSaveHandler");
    connectToSaveData();
  }

  private DongleInfoWrapper loadDongleInfo() {
    // Reads the dongle info of the engine's target media link and passes non-null info through
    // getUpdatedDongleInfo. It returns null when no dongle info exists.
    DongleInfoWrapper mDongleInfo = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine()).getDongleInfo();
    if (mDongleInfo == null) {
      Log.e(logTag, "initialConnection : invalid dongle info ");
    } else {
      mDongleInfo = WirelessDisplayUtils.getUpdatedDongleInfo(this, mDongleInfo);
    }
    return mDongleInfo;
  }

  // Creates the dongle settings from the dongle's address if they are not set yet.
  private boolean prepareDongleSettings() {

    if (dongleSettings == null) {

      DongleInfoWrapper dongleInfo = loadDongleInfo();

      if (dongleInfo != null) {

        if (dongleInfo.getInetAddress() != null) {

          LogUtil.logValue(logTag, "getInetAddress", dongleInfo.getInetAddress());

          String baseUrl = dongleInfo.getInetAddress().trim();

          if (!baseUrl.equals("")) {
            dongleSettings = new DongleConfig(String.format("%s%s", "http://", baseUrl));
            LogUtil.logValue(logTag, "mDongleSettingInfo.dongleIP - new", dongleSettings.baseUrl);
          } else {
            LogUtil.logValue(logTag, "getInetAddress", "nothing");

            return false;
          }

        } else {
          LogUtil.logValue(logTag, "getInetAddress", "null");

          return false;
        }
      } else {
        LogUtil.logValue(logTag, "WfdServiceInfoBinder.getCurrentDongleConfiguration()", "null");

        return false;
      }
    } else {
      LogUtil.logValue(logTag, "mDongleSettingInfo.dongleIP - old", dongleSettings.baseUrl);
    }

    return true;
  }

  /**
   * The fetches share one controller and report to retrieveCallback.
   */
  final void connectToRetrieveData() {

    LogUtil.logMessage(logTag, "connectToRetrieveData()");

    // The progress dialog opens first; if settings can't be built, switchDialog replaces it with
    // the retry/cancel error dialog.
    switchDialog(this.idRetrieving);

    if (prepareDongleSettings()) {
      // A new controller replaces the previous one.
      settingTask = new DongleSettingController(dongleSettings, retrieveCallback);
      settingTask.fetchVideo();
      settingTask.fetchSecurity();
      settingTask.fetchLanguage();

    } else {
      switchDialog(this.idRetrieveError);
    }
  }

  /**
   * Rejects null, empty and whitespace-only names. Otherwise every character must be an ASCII
   * letter, digit, whitespace or ASCII punctuation, because Java's \p{Punct} is ASCII-only. For
   * example, "Room-2" passes but "Café" fails on the é.
   */
  private boolean isNameValid(String name) {
    boolean validation = true;

    Log.d(logTag, String.format("checkNameValidation: %s", LogUtil.protectString(name)));

    if ((name == null) || (name.isEmpty()) || (name.trim().equals(""))) {
      validation = false;
    } else {
      if (!name.matches("[a-zA-Z\\d\\s\\p{Punct}]+")) {
        validation = false;
      }
    }

    return validation;
  }

  final void connectToCheckUpdate() {

    LogUtil.logMessage(logTag, "connectToCheckUpdate()");

    switchDialog(this.idCheckingUpdate);

    // The firmware result goes to updateCallback. A failure to build settings shows the retrieve
    // error dialog, not the update error one.
    if (prepareDongleSettings()) {

      settingTask = new DongleSettingController(dongleSettings, updateCallback);
      settingTask.fetchFirmware();

    } else {
      switchDialog(this.idRetrieveError);

    }

  }

  final void connectToUpdate() {

    Log.d(logTag, "connectToUpdate");

    // The media link is dropped before the commit is sent. This relies on dongleSettings having
    // been built by an earlier fetch or check.
    WirelessDisplayUtils.disconnectMediaLink(TubeApplication.getEngine());

    settingTask = new DongleSettingController(dongleSettings, updateCallback);
    settingTask.commitSelected(257);

  }

  final void connectToSaveData() {

    LogUtil.logMessage(logTag, "connectToSaveDate()");

    try {
      // The saving dialog opens first; an invalid name replaces it with the name warning.
      switchDialog(idSaving);

      // Changes go into a clone, so dongleSettings keeps the values last read from the dongle.
      DongleConfig config = (DongleConfig) dongleSettings.clone();

      // Bit mask of what to commit: 1 when the name changed, OR 4 when the language changed. Name
      // and language changed gives 5, only language gives 4, and nothing changed gives 0, which is
      // still committed.
      int settingType = 0x0;

      DongleInfoWrapper dongleInfo = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine()).getDongleInfo();

      // The name is checked only while dongle info exists. A null or invalid name stops the save
      // before anything is sent.
      if (dongleInfo != null) {

        if ((dongleName != null) && isNameValid(dongleName)) {

          if (!dongleSettings.getSecurityName().equals(dongleName)) {

            settingType = 1;
            config.setSecurityName(dongleName);

          }

        } else {

          switchDialog(idNameInvalid);
          return;

        }
      }

      if (selectedLanguageIndex != -1) {
        if (selectedLanguageIndex != dongleSettings.getLanguageIndex()) {

          settingType |= 4;
          config.setLanguageIndex(selectedLanguageIndex);

        }
      }

      settingTask = new DongleSettingController(config, retrieveCallback);
      settingTask.commitSelected(settingType);
    } catch (Exception ex) {

      LogUtil.logException(logTag, ex);

      if (retrieveCallback != null) {
        retrieveCallback.onCommitError("HTTP_POST_ERROR");
      } else {
        Log.w(logTag, "mDongleSettingManagerCallback is invalid and can not report this error to UI");
      }
    }
  }

  final void stopAllConnectingTask() {

    LogUtil.logMessage(logTag, "stopAllConnectingTask()");

    // Only the latest controller is stopped; earlier controllers that settingTask no longer
    // references are not.
    if (settingTask != null) {
      settingTask.stopAllGetTasks();
      settingTask.stopAllCommitTasks();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The activity closes only when result 10001 carries "screensaver_settingsent" set to true.
    // Missing data or a false value leaves it open.
    if (requestCode == 10001) {
      if (data == null) {
        return;
      }

      boolean settingsSent = data.getBooleanExtra("screensaver_settingsent", false);
      if (!settingsSent) {
        return;
      }

      Log.d(logTag, "settingSent successfully to finish advancedsetting");
      AdvancedSettingActivity.this.finish();
    }
  }

  /**
   * Connection callbacks
   */
  private ConnectionEventListener updateCallback = new AdvancedSettingUiListener(this);

  /**
   * Receives the results of the settings fetches and of the save commit.
   */
  private ConnectionEventListener retrieveCallback = new AdvancedSettingListener(this);

  final void refreshFromDongle() {

    // The name is copied only while dongle info exists and the fetched name is non-null. Each
    // copied value triggers a rebind of the list.
    DongleInfoWrapper dongleInfo = WirelessDisplayUtils.getTargetMediaLinkInfo(TubeApplication.getEngine()).getDongleInfo();

    if (dongleInfo != null) {

      if (dongleSettings.getSecurityName() != null) {

        dongleName = dongleSettings.getSecurityName();

        adapter.notifyDataSetChanged();
      }
    }

    if (dongleSettings.getLanguageNames() != null) {

      // The language index is used directly as a position in the names list.
      languageName = (String) dongleSettings.getLanguageNames().get(dongleSettings.getLanguageIndex());

      adapter.notifyDataSetChanged();
    }

  }

  /**
   * Handler APIs
   */
  Handler handler = new AdvancedSettingHandler(this);

  /**
   * Dialog APIs
   */

  void createDialog2(int id, Context context) {

    // Builds the dialog for id and stores it in dialog; nothing is built while the activity is
    // finishing. HtcProgressDialog.show displays its dialog at once, while built alerts need an
    // explicit show(). An id with no case, such as idNone, builds nothing.
    LogUtil.logMessage(logTag, "createDialog()");
    LogUtil.logValue(logTag, "id", id);

    if (!isFinishing()) {

      HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);

      switch (id) {

      case idRetrieving:
        dialog = HtcProgressDialog.show(this, ProductStrings.getProductName(this), ProductStrings.getStringWithProductName(this, R.string.retirve_dongle_setting), true);
        dialog.setOnKeyListener(keyListener);
        break;

      case idSaving:
        dialog = HtcProgressDialog.show(this, ProductStrings.getProductName(this), ProductStrings.getStringWithProductName(this, R.string.save_dongle_setting), true);
        dialog.setOnKeyListener(dismissKeyListener);
        break;

      case idRetrieveError:
        builder
            .setTitle(context.getText(R.string.unable_to_connect))
            .setMessage(ProductStrings.getStringWithProductName(context, R.string.retirve_dongle_setting_error, 2))
            .setCancelable(false)
            .setPositiveButton(context.getText(ProductStrings.retryStringId),
                new RetryClickListener(this)
                )
            .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                new FinishDialogClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        break;

      case idSaveError:
        builder
            .setTitle(context.getText(R.string.unable_to_connect))
            .setMessage(ProductStrings.getStringWithProductName(context, R.string.save_dongle_setting_error))
            .setCancelable(false)
            .setPositiveButton(context.getText(ProductStrings.retryStringId),
                new SaveDateDialogListener(this)
                )
            .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                new FinishDialogListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        break;

      case idNameInvalid:
        builder
            .setTitle(context.getText(ProductStrings.warningStringId))
            .setMessage(context.getText(R.string.name_only_allow))
            .setCancelable(false)
            .setPositiveButton(context.getText(ProductStrings.okStringId),
                new DismissDialogClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idPasswordInvalid:
        builder
            .setTitle(context.getText(ProductStrings.warningStringId))
            .setMessage(context.getText(R.string.pwd_only_allow))
            .setCancelable(false)
            .setPositiveButton(context.getText(ProductStrings.okStringId),
                new CloseDialogClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idCheckingUpdate:
        dialog = HtcProgressDialog.show(this, ProductStrings.getProductName(this), getText(R.string.check_for_update), true);
        dialog.setOnKeyListener(dismissKeyListener);
        break;

      case idUpdateAvailable:
        builder
            .setTitle(context.getText(R.string.update_available_title))
            .setMessage(ProductStrings.getStringWithProductName(this, R.string.update_available_description))
            .setCancelable(false)
            .setPositiveButton(context.getText(ProductStrings.okStringId),
                new UpdateClickListener(this)
                )
            .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                new CancelDialogClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idUpToDate:
        builder
            .setTitle(ProductStrings.getStringWithProductName(context, R.string.up_to_date_title))
            .setMessage(ProductStrings.getStringWithProductName(this, R.string.up_to_date_description))
            .setCancelable(false)
            .setPositiveButton(
                context.getText(ProductStrings.okStringId),
                new IgnoreDialogClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idConnectingUpdate:
        dialog = HtcProgressDialog.show(this, getText(R.string.connect_to_update_title), getText(R.string.connect_to_update), true);
        dialog.setOnKeyListener(dismissKeyListener);
        break;

      case idUpdateError:
        builder
            .setTitle(context.getText(R.string.update_error_title))
            .setMessage(ProductStrings.getStringWithProductName(context, R.string.update_error_description))
            .setCancelable(false)
            .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                new DefaultDialogClickListener(this)
                )
            .setPositiveButton(context.getText(ProductStrings.retryStringId),
                new UpdateClickListener(this)
                );
        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idConnectError:
        builder
            .setTitle(context.getText(R.string.update_error_title))
            .setMessage(ProductStrings.getStringWithProductName(this, R.string.connect_error_description, 2))
            .setCancelable(false)
            .setNegativeButton(context.getText(ProductStrings.cancelStringId),
                new DefaultDialogClickListener(this)
                )
            .setPositiveButton(context.getText(ProductStrings.retryStringId),
                new ConnectErrorRetryListener(this)
                );

        dialog = builder.create();
        dialog.setOnKeyListener(dismissKeyListener);
        dialog.show();
        break;

      case idLanguageChoice:

        // The checked item is the user's pending choice if there is one, otherwise the dongle's
        // current index. No key listener is set on this dialog.
        ArrayList<String> languageTextList = dongleSettings.getLanguageNames();

        int checkedItem;

        if (selectedLanguageIndex != -1) {
          checkedItem = selectedLanguageIndex;
        } else {
          checkedItem = dongleSettings.getLanguageIndex();
        }

        builder
            .setTitle(R.string.language_settings)
            .setSingleChoiceItems(
                languageTextList.toArray(new String[languageTextList.size()]),
                checkedItem,
                new DeviceSelectClickListener(this)
            );
        dialog = builder.create();
        dialog.show();

        break;

      }

    }

  }

  /**
   * idNone with an open dialog cancels it and resets the id. Any other id that differs from the
   * current one cancels the old dialog and opens the new one unless the activity is finishing. The
   * same id does nothing. For example, current 1 and a request for 2 cancels the progress dialog
   * and opens the saving dialog; a second request for 2 changes nothing.
   */
  public void switchDialog(int forNextDialogId) {

    Log.d(logTag, "switchDialog forNextDialogId = " + forNextDialogId + ", mClsoeDialogId = " + idNone + ", currentDialogId = " + currentDialogId + ", mDialog = " + dialog);

    if (forNextDialogId == idNone && dialog != null) {

      dialog.cancel();
      currentDialogId = forNextDialogId;

    } else

    if (currentDialogId != forNextDialogId) {

      if (dialog != null) {

        dialog.cancel();

      }

      if (this.isFinishing() != true) {

        createDialog2(forNextDialogId, this);
        currentDialogId = forNextDialogId;

      } else {

        Log.d(logTag, "this activity is finishing. skip create dialog request");

      }

    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A back key press closes the dialog and finishes the activity. The method returns false for
    // every key, so it never reports a key as handled.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      switchDialog(idNone);
      AdvancedSettingActivity.this.finish();
    }
    return false;
  }
}
