/*
 * A dialog fragment for renaming a speaker. It shows a text field preloaded with the current name,
 * a spinner of preset names opened by a menu button, and one confirm button. newInstance stores
 * the arguments, onCreate reads them back, and onCreateDialog builds the views and the listener
 * objects. Confirmation goes through RenameConfirmClickListener to renameSpeaker, which dismisses
 * the dialog and reports the trimmed new name along with the old one. onDismiss reports the
 * cancelled flag, and the listener is the parent fragment if there is one, otherwise the activity.
 * Unless a rename was confirmed, onStop finishes the host activity.
 */
package com.htc.allplaysharemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.htc.allplaysharemodule.ResourceIds;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcAutoCompleteTextView;
import com.htc.lib1.cc.widget.HtcIconButton;

public class RenameSpeakerDialogFragment extends DialogFragment implements View.OnClickListener {

    static final String TAG = RenameSpeakerDialogFragment.class.getSimpleName();

    private String speakerName;
    /**
     * This is the label resource for the confirm button. A value that is not above zero falls back
     * to music_comm_done.
     */
    private int buttonTextId;
    /**
     * The listener classes read and write this field. It stays null unless onCreateDialog builds
     * the custom dialog.
     */
    HtcAutoCompleteTextView nameInput = null;
    /**
     * This value is reported to onRenameDialogDismissed and stays true until renameSpeaker runs.
     */
    private boolean cancelled = true;
    Spinner speakerSpinner = null;
    private HtcIconButton defaultNameButton = null;
    /**
     * RenameConfirmClickListener clears this flag before renaming. While it is true, onStop
     * finishes the host activity.
     */
    boolean finishOnStop = true;
    /**
     * DefaultNameButtonClickListener sets this flag, and SpeakerSelectionListener clears it after
     * applying one name. Spinner selections made without a button tap therefore leave the text
     * unchanged.
     */
    boolean spinnerSelectionPending = false;

    /**
     * The array is static, so it is shared by all instances and replaced each time a custom dialog
     * is built.
     */
    private static String[] s_arraySpeakerName = null;

    /**
     * Implemented by the parent fragment or the host activity. onRenameSpeaker receives the
     * trimmed new name and the name the dialog opened with.
     */
    public interface OnRenameSpeakerListener {
        void onRenameSpeaker(String newName, String oldName);
        void onRenameDialogDismissed(boolean cancelled);
    }

    /**
     * Both values go into the argument bundle rather than fields, so onCreate can read them back
     * when the fragment is re-created.
     */
    public static RenameSpeakerDialogFragment newInstance(String speakerName, int buttonTextId) {
        RenameSpeakerDialogFragment fragment = new RenameSpeakerDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_speaker_name", speakerName);

        args.putInt("extra_button_text_id", buttonTextId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onCreate");
        }

        Bundle data = getArguments();
        if (data != null) {
            this.speakerName = data.getString("extra_speaker_name");
            // A missing key yields 0, which selects the default button label.
            this.buttonTextId = data.getInt("extra_button_text_id");
        }
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onCreateDialog mSpeakerName is " + speakerName);
        }
        Dialog dialog = null;
        Activity activity = getActivity();

        // Only the host activity decides whether the custom dialog is built. A parent fragment
        // that implements the listener does not count here.
        if (!(activity instanceof OnRenameSpeakerListener)) {
            if (Logger.debugEnabled) {
                Logger.warning(TAG, "onCreateDialog, activity is not an OnRenameSpeakerListener");
            }
            // The framework's default dialog is used here, which leaves nameInput and
            // speakerSpinner null.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            /*
             * Inflate the layout for the rename speaker dialog.
             */
            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialogView = inflater
                    .inflate(ResourceIds.LayoutIds.common_rename_speaker_dialog, null);
            nameInput = (HtcAutoCompleteTextView) dialogView.findViewById(ResourceIds.ViewIds.input_text);

            nameInput.setText(this.speakerName);
            // Because all the text is selected on focus, typing replaces the old name.
            nameInput.setSelectAllOnFocus(true);

            s_arraySpeakerName = getResources().getStringArray(ResourceIds.ArrayIds.speaker_names);

            if (Logger.debugEnabled) {
                Logger.debug(TAG, "onCreateDialog , mArraySpeakerName is " + s_arraySpeakerName);
            }
            speakerSpinner = (Spinner) dialogView.findViewById(ResourceIds.ViewIds.default_name_spinner);
            defaultNameButton = (HtcIconButton) dialogView.findViewById(ResourceIds.ViewIds.default_name_button);
            defaultNameButton.setIconResource(ResourceIds.DrawableIds.icon_btn_menu_light);

            defaultNameButton.setOnClickListener(new DefaultNameButtonClickListener(this));

            populateSpinner(speakerSpinner, ResourceIds.ArrayIds.speaker_names);
            // Any selection event fired here without a prior button tap is ignored, because
            // spinnerSelectionPending is still false.
            speakerSpinner.setOnItemSelectedListener(new SpeakerSelectionListener(this));

            HtcAlertDialog alertDialog = new HtcAlertDialog.Builder(activity)
                    .setTitle(ResourceIds.StringIds.dialog_title_remane_speaker).setView(dialogView)
                    .setNeutralButton(buttonTextId > 0 ? buttonTextId : ResourceIds.StringIds.music_comm_done,
                            new RenameConfirmClickListener(this)).create();
            dialog = alertDialog;
            // The watcher is added after the initial setText, so the preloaded name does not run
            // it. The button's state only changes once the text is edited.
            nameInput.addTextChangedListener(new RenameTextWatcher(alertDialog));

        }

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(TAG, "onStop");
        if (finishOnStop) {
            getActivity().finish();
        }
    }

    /* Attention: This method will overwrite the layout of spinner */
    private void populateSpinner(Spinner spinner, int spinnerId) {
        Activity activity = getActivity();
        // Items come from the string array with the given resource id and use the HTC spinner item
        // layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, ResourceIds.LayoutIds.htc_spinner_item,
                activity.getResources().getStringArray(spinnerId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    final void renameSpeaker() {
        this.cancelled = false;
        OnRenameSpeakerListener listener = null;

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof OnRenameSpeakerListener) {
                listener = (OnRenameSpeakerListener) parentFragment;
            }
        } else {
            Activity activity = getActivity();
            if (activity instanceof OnRenameSpeakerListener) {
                listener = (OnRenameSpeakerListener) activity;
            }
        }

        // Nothing is reported without a listener or a built text field, although cancelled has
        // already been cleared above.
        if (listener != null && nameInput != null && nameInput.getText() != null) {
            this.dismiss();
            // The new name is trimmed, so "  Kitchen " is passed as "Kitchen".
            listener.onRenameSpeaker(nameInput.getText().toString().trim(), speakerName);
        }

        Logger.info(TAG, "renameSpeaker mSpeakerName is " + speakerName);

    }

    /**
     * Enables the confirm button only while the trimmed text is non-empty. For example, "   "
     * disables it and " A " enables it.
     */
    private class RenameTextWatcher implements TextWatcher {

        private HtcAlertDialog dialog;

        public RenameTextWatcher(HtcAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = (s == null) ? null : s.toString().trim();
            boolean enable = !(string == null || string.equals(""));
            if (dialog != null) {
                Button buttonSave = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (buttonSave != null) {
                    // If the button is not found, only a warning is logged and its state stays as
                    // it was.
                    buttonSave.setEnabled(enable);
                } else {
                    if (Logger.debugEnabled) {
                        Logger.warning(TAG, "save button is null");
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onClick(View v) {
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "onClick()");
        }
    }

    /**
     * Uses the same listener lookup as renameSpeaker. It runs for every dismissal, confirmed or
     * not, before the framework's handling in super.onDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        OnRenameSpeakerListener listener = null;

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof OnRenameSpeakerListener) {
                listener = (OnRenameSpeakerListener) parentFragment;
            }
        } else {
            Activity activity = getActivity();
            if (activity instanceof OnRenameSpeakerListener) {
                listener = (OnRenameSpeakerListener) activity;
            }
        }

        if (listener != null) {
            listener.onRenameDialogDismissed(cancelled);
        }
        
        super.onDismiss(dialog);
    }

}
