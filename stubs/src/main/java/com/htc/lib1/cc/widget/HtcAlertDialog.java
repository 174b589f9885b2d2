// Stand-in for HTC's alert dialog (com.htc.lib1.cc.widget.HtcAlertDialog): a platform AlertDialog, with a Builder
// that sets title, custom title, message, view, buttons, choice items and a check box, and HTC's extras: a
// positive button that starts disabled and a listener told when an action mode starts in the dialog.
package com.htc.lib1.cc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.htc.lib1.cc.app.OnActionModeChangedListener;

public class HtcAlertDialog extends AlertDialog {

    private OnActionModeChangedListener actionModeChangedListener;
    private boolean positiveButtonDisabled;

    public HtcAlertDialog(Context context) {
        super(context);
    }

    public void setOnActionModeChangedListener(OnActionModeChangedListener listener) {
        actionModeChangedListener = listener;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        if (actionModeChangedListener != null) {
            actionModeChangedListener.onActionModeStarted(mode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (positiveButtonDisabled) {
            Button positive = getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setEnabled(false);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private View customTitle;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private boolean positiveButtonDisabled;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private CharSequence[] items;
        private boolean multiChoice;
        private int checkedItem = -1;
        private boolean[] checkedItems;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        private CharSequence checkBoxText;
        private boolean checkBoxChecked;
        private boolean checkBoxEnabled;
        private HtcCompoundButton.OnCheckedChangeListener checkBoxListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** The positive button starts disabled; the caller enables it when its input is complete. */
        public Builder setPositiveButtonDisabled(boolean disabled) {
            positiveButtonDisabled = disabled;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            neutralText = context.getText(textId);
            neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return this;
        }

        /** A list of items of which one is checked; a click checks the item and calls the listener. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            this.items = items;
            this.multiChoice = false;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        /** A list of items each checked or not; a click toggles the item, updates the array and calls the listener. */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.multiChoice = true;
            this.checkedItems = checkedItems;
            this.multiChoiceListener = listener;
            return this;
        }

        /** A check box under the dialog's content, with its label, state, listener and whether it can be changed. */
        public Builder setCheckBox(CharSequence text, boolean checked,
                HtcCompoundButton.OnCheckedChangeListener listener, boolean enabled) {
            checkBoxText = text;
            checkBoxChecked = checked;
            checkBoxListener = listener;
            checkBoxEnabled = enabled;
            return this;
        }

        public HtcAlertDialog create() {
            final HtcAlertDialog dialog = new HtcAlertDialog(context);
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            View content = view;
            if (items != null) {
                content = createList(dialog);
            }
            if (checkBoxText != null) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                if (content != null) {
                    layout.addView(content, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                }
                HtcCheckBox checkBox = new HtcCheckBox(context);
                checkBox.setText(checkBoxText);
                checkBox.setChecked(checkBoxChecked);
                checkBox.setEnabled(checkBoxEnabled);
                checkBox.setOnCheckedChangeListener(checkBoxListener);
                layout.addView(checkBox, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                content = layout;
            }
            if (content != null) {
                dialog.setView(content);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            dialog.positiveButtonDisabled = positiveButtonDisabled;
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }

        public HtcAlertDialog show() {
            HtcAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private ListView createList(final HtcAlertDialog dialog) {
            final ListView list = new ListView(context);
            int layout = multiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice;
            list.setAdapter(new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items));
            list.setChoiceMode(multiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            if (multiChoice) {
                for (int i = 0; checkedItems != null && i < checkedItems.length && i < items.length; i++) {
                    list.setItemChecked(i, checkedItems[i]);
                }
            } else if (checkedItem >= 0 && checkedItem < items.length) {
                list.setItemChecked(checkedItem, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (multiChoice) {
                        boolean checked = list.isItemChecked(position);
                        if (checkedItems != null && position < checkedItems.length) {
                            checkedItems[position] = checked;
                        }
                        if (multiChoiceListener != null) {
                            multiChoiceListener.onClick(dialog, position, checked);
                        }
                    } else if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                }
            });
            return list;
        }
    }
}
