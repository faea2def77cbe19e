/*
 * Exercises the parental code setting in the app menu against the test server. Before each test
 * the TV data source logs in as the demo account, whose stored code starts as 0000. The change
 * helper opens the setting's dialog, fills in the old, new and confirmation codes, and presses OK.
 * Results are read from the server account's code and from Robolectric's toast records. The
 * business rule that shows the setting is turned back on after each test, because one test turns
 * it off.
 */
package org.garrivel.android.tvlab.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.garrivel.android.tvlab.appmenu.AppMenuActivity;
import org.garrivel.android.tvlab.framework.app.DU;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentCodeTest {

    /** A text toast with its view, as a device gives one to apps that target SDK 29. */
    @Implements(Toast.class)
    public static class ShadowTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The toast is built by ShadowToast and then given a TextView with the same text, so
            // code that styles the toast's view finds one.
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
            return toast;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestHost.ServerRule api = new TestHost.ServerRule();

    @Before
    public void logIn() {
        // A one-element array lets the lambda set the flag, since locals used in a lambda must be
        // effectively final.
        boolean[] done = {false};
        DU.with(context).getTvDataSource().login("demo", "demo123", () -> done[0] = true, e -> { });
        // Tests start only after login has succeeded, and because the error callback does nothing,
        // a failed login shows up as this wait timing out.
        assertTrue(TestHost.waitFor(() -> done[0]));
    }

    @After
    public void turnOn() {
        BusinessRule.SETTING_PARENT_CONTROL_PASSWORD.set(true);
    }

    private static Preference openSetting() {
        // Opens the app menu with the intent it is normally opened with and takes the general
        // settings fragment from the content view.
        AppMenuActivity activity = Robolectric.buildActivity(AppMenuActivity.class,
                DU.with(RuntimeEnvironment.getApplication()).getAppMenuIntent()).setup().get();
        GeneralSettingsFragment fragment = (GeneralSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment.findPreference("parent_code");
    }

    private static void change(String oldCode, String newCode, String confirmation) {
        openSetting().performClick();
        // The preference click may only show its dialog once the main looper runs, so the helper
        // waits for it.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldCodeEdit)).setText(oldCode);
        ((EditText) dialog.findViewById(R.id.newCodeEdit)).setText(newCode);
        ((EditText) dialog.findViewById(R.id.newCodeConfirmEdit)).setText(confirmation);
        TestHost.pressDialogButton(android.R.id.button1);
    }

    @Test
    public void acceptedChangeReachesTheServer() {
        // The right old code and matching new codes send 1234 to the server.
        change("0000", "1234", "1234");
        assertTrue(TestHost.waitFor(() -> "1234".equals(api.server.account("demo").parentCode)));
    }

    @Test
    public void mismatchedCodesToastAndSendNothing() throws InterruptedException {
        // A mismatched confirmation is caught locally with a toast before any request is made.
        change("0000", "1234", "4321");
        assertEquals(context.getString(R.string.preferences_user_category_parents_code_dialog_message_codes_not_equals),
                ShadowToast.getTextOfLatestToast());
        // The sleep and one more looper run give any stray request time to arrive, so an unchanged
        // 0000 shows that nothing was sent.
        Thread.sleep(500);
        TestHost.waitFor(() -> true);
        assertEquals("0000", api.server.account("demo").parentCode);
    }

    @Test
    @Config(shadows = ShadowTextToast.class)
    public void wrongOldCodeShowsTheServersMessageInTheRedToast() {
        change("9999", "1234", "1234");
        assertTrue(TestHost.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Wrong parental code", ShadowToast.getTextOfLatestToast());
        Toast toast = ShadowToast.getLatestToast();
        // The error toast's view background is set to the red color resource, read here as a
        // ColorDrawable.
        assertEquals(ContextCompat.getColor(context, R.color.red_400),
                ((ColorDrawable) toast.getView().getBackground()).getColor());
        assertEquals("0000", api.server.account("demo").parentCode);
    }

    @Test
    public void wrongOldCodeShowsTheServersMessageWhereTextToastsHaveNoView() {
        change("9999", "1234", "1234");
        assertTrue(TestHost.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Wrong parental code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingIsHiddenWhileTheRuleIsOff() {
        // With the rule off, the preference is still found but is hidden.
        BusinessRule.SETTING_PARENT_CONTROL_PASSWORD.set(false);
        assertFalse(openSetting().isVisible());
    }
}
