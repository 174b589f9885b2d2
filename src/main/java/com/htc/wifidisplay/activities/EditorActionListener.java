/*
 * Editor action hook for a settings adapter's text field. Returning false reports every action as
 * unhandled, so the TextView falls back to its default behaviour for actions such as Done or Next.
 */
package com.htc.wifidisplay.activities;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{

        final AdvancedSettingActivity.SettingsAdapter listener;

        EditorActionListener(final AdvancedSettingActivity.SettingsAdapter listener_) {
            listener = listener_;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return false;
        }
    }
