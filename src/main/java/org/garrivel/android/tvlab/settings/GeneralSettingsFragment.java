/*
 * Builds the general settings screen from an XML preference resource. It hides the parent-code
 * entry unless a business rule enables it, and it opens a custom dialog fragment for that entry.
 */
package org.garrivel.android.tvlab.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.app.BusinessRule;

public class GeneralSettingsFragment extends PreferenceFragmentCompat {

    private static final String KEY_PARENT_CODE = "parent_code";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.general_settings, rootKey);
        // findPreference returns null when the XML has no entry with this key, and the call would
        // then throw; the entry's visibility follows the rule's current answer.
        findPreference(KEY_PARENT_CODE).setVisible(BusinessRule.SETTING_PARENT_CONTROL_PASSWORD.yes());
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Preferences of any other type fall through to the library's default dialogs.
        if (preference instanceof ParentCodePreference) {
            ParentCodePreference.ParentCodeDialogFragment dialog =
                    ParentCodePreference.ParentCodeDialogFragment.newInstance(preference.getKey());
            // Setting this fragment as the target lets the dialog find the fragment that opened
            // it.
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), KEY_PARENT_CODE);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
