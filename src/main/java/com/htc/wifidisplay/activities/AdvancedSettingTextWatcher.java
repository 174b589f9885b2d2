/*
 * Copies each edit of a text field into the settings activity's dongleName once the text has
 * changed, logging the new value through LogUtil.protectString; the before and during change
 * callbacks do nothing.
 */
package com.htc.wifidisplay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.htc.wifidisplay.utilities.LogUtil;

class AdvancedSettingTextWatcher implements TextWatcher
{

    final AdvancedSettingActivity.SettingsAdapter owner;

    AdvancedSettingTextWatcher(AdvancedSettingActivity.SettingsAdapter owner)
        
        {
        super();
        this.owner = owner;
    }

    public void afterTextChanged(Editable editable)
    {
        Log.d(owner.activity.logTag, (new StringBuilder()).append("In afterTextChanged s = ").append(LogUtil.protectString(editable.toString())).toString());
        // dongleName is replaced on every edit, so it holds the latest full text, including an
        // empty string when the field is cleared.
        owner.activity.dongleName = editable.toString();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
