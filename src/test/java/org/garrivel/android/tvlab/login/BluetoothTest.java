/*
 * Checks the login screen's Bluetooth handling while the Bluetooth support business rule is on.
 * The pairing recommendation dialog appears on the first start only, and the Bluetooth settings
 * button shows only when an adapter exists. The Wi-Fi and Bluetooth buttons open the matching
 * system settings screens. The rule is switched on before each test and off after it, so it does
 * not stay on for other test classes.
 */
package org.garrivel.android.tvlab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * The activity adds the recommendation dialog fragment under this tag, and the tests only look
     * it up by it.
     */
    private static final String DIALOG_TAG = "BluetoothSetupRecommendationDialog";

    @Before
    public void turnOn() {
        BusinessRule.BLUETOOTH_SUPPORT.set(true);
    }

    @After
    public void turnOff() {
        BusinessRule.BLUETOOTH_SUPPORT.set(false);
    }

    @Test
    public void firstResumeWithAnAdapterRecommendsPairingOnce() {
        LoginImplActivity first = Robolectric.setupActivity(LoginImplActivity.class);
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG));
        assertEquals(View.VISIBLE, first.findViewById(R.id.settings_bluetooth).getVisibility());
        // A second activity in the same test finds no dialog, so the first showing is remembered
        // beyond the first activity instance.
        LoginImplActivity second = Robolectric.setupActivity(LoginImplActivity.class);
        assertNull(second.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG));
        assertEquals(View.VISIBLE, second.findViewById(R.id.settings_bluetooth).getVisibility());
    }

    @Test
    public void withoutAnAdapterTheButtonHides() {
        // The shadow adapter is set to report no Bluetooth support before the activity is created,
        // so the activity sees no adapter from the start.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        LoginImplActivity activity = Robolectric.setupActivity(LoginImplActivity.class);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG));
        assertEquals(View.GONE, activity.findViewById(R.id.settings_bluetooth).getVisibility());
    }

    @Test
    public void settingsButtonsOpenTheSystemSettings() {
        LoginImplActivity activity = Robolectric.setupActivity(LoginImplActivity.class);
        TestHost.click(activity.findViewById(R.id.settings_wifi));
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent that the Bluetooth click started.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        TestHost.click(activity.findViewById(R.id.settings_bluetooth));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
