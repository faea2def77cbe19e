/*
 * Shows the general settings screen as the whole content of the activity. The fragment is added
 * only on a fresh start, so recreation does not stack a second copy of it.
 */
package org.garrivel.android.tvlab.appmenu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.garrivel.android.tvlab.settings.GeneralSettingsFragment;

/**
 * The app menu: the general settings.
 */
public class AppMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment itself, and running
        // the replace again would build a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GeneralSettingsFragment())
                    .commit();
        }
    }
}
