/*
 * Drives the free-trial sign-up through its screens against the local server of the ServerRule
 * field. The login screen opens the trial form. The form sends a phone and an email, and the reply
 * is either an SMS-code screen or direct credentials. The helpers fill fields, click, and block
 * until a dialog appears, so each assertion reads the message of the step just taken. After the
 * dialog's positive button is pressed, the next activity is expected, and next() pops it from
 * Robolectric's record. Granted credentials are checked in Hawk under "login" and "password".
 */
package org.garrivel.android.tvlab.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.login.LoginImplActivity;
import org.garrivel.android.tvlab.mobile.tv.TvGuidePhoneMainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrialSubscriptionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test gets its own rule; the tests reach its
     * server as api.server.
     */
    @Rule
    public final TestHost.ServerRule api = new TestHost.ServerRule();

    /**
     * Pops the intent of the next activity started from this one, or null when none was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fills the phone and email fields and clicks the form's third child, which is the submit
     * control in the tests' layout. Then it waits for the resulting dialog, which can show success
     * or an error.
     */
    private static TrialSubscriptionActivity request(String phone, String email) {
        TrialSubscriptionActivity activity = Robolectric.setupActivity(TrialSubscriptionActivity.class);
        ((EditText) activity.findViewById(R.id.trial_subscription_name_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.trial_subscription_email)).setText(email);
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.trial_subscription_email).getParent();
        TestHost.click(form.getChildAt(2));
        TestHost.waitFor(() -> TestHost.dialogMessage() != null);
        return activity;
    }

    /**
     * Builds the intent the SMS screen gets after a trial request: the user id and the code that
     * was sent. It then types a code, clicks the login button and waits for the dialog.
     */
    private static SmsLoginActivity typeCode(long userId, int sentCode, String typedCode) {
        Intent intent = new Intent().putExtra(SmsLoginActivity.INTENT_EXTRA_USER_ID, userId)
                .putExtra(SmsLoginActivity.INTENT_EXTRA_SMS_CODE, sentCode);
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.sms_login_code)).setText(typedCode);
        TestHost.click(activity.findViewById(R.id.sms_login_button));
        TestHost.waitFor(() -> TestHost.dialogMessage() != null);
        return activity;
    }

    @Test
    public void trialByPhoneAndSmsCodeLogsIn() {
        LoginImplActivity login = Robolectric.setupActivity(LoginImplActivity.class);
        TestHost.click(login.findViewById(R.id.button_free_trial));
        assertEquals(TrialSubscriptionActivity.class.getName(), next(login).getComponent().getClassName());

        // This phone matches no stored account, so the server keeps a pending trial and replies
        // with a user id and an SMS code.
        TrialSubscriptionActivity trial = request("+70000000777", "new@tvlab.example");
        assertEquals(context.getString(R.string.message_free_trial_requested), TestHost.dialogMessage());
        // android.R.id.button1 is the dialog's positive button.
        TestHost.pressDialogButton(android.R.id.button1);
        Intent sms = next(trial);
        assertEquals(SmsLoginActivity.class.getName(), sms.getComponent().getClassName());

        // The code sent arrives as an extra. Typing the same digits passes the screen's comparison
        // and sends the user id to the server.
        int code = sms.getIntExtra(SmsLoginActivity.INTENT_EXTRA_SMS_CODE, 0);
        SmsLoginActivity smsLogin = typeCode(sms.getLongExtra(SmsLoginActivity.INTENT_EXTRA_USER_ID, 0), code,
                Integer.toString(code));
        assertEquals(context.getString(R.string.message_free_trial_granted), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        // The server builds the login from "trial" plus the phone's digits: "+70000000777" becomes
        // "trial70000000777". The password is random, so it is compared with the account the
        // server created.
        assertEquals("trial70000000777", Hawk.get("login"));
        assertEquals(api.server.account("trial70000000777").password, Hawk.get("password"));

        // The intent started by the SMS screen is replayed into a real LoginImplActivity, which is
        // expected to log in without input and open the phone TV guide.
        LoginImplActivity autoLogin = Robolectric.buildActivity(LoginImplActivity.class, next(smsLogin)).setup().get();
        assertTrue(TestHost.waitFor(() -> shadowOf(autoLogin).peekNextStartedActivity() != null));
        assertEquals(TvGuidePhoneMainActivity.class.getName(), next(autoLogin).getComponent().getClassName());
    }

    @Test
    public void phoneWithAnAccountIsGrantedAtOnce() {
        // This phone is expected to belong to the demo account. For a known phone the server
        // returns that account's credentials at once, so no SMS step follows and the auto-login
        // extra is set.
        TrialSubscriptionActivity trial = request("+70000000001", "demo@tvlab.example");
        assertEquals(context.getString(R.string.message_free_trial_granted), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        assertEquals("demo", Hawk.get("login"));
        assertEquals("demo123", Hawk.get("password"));
        Intent login = next(trial);
        assertEquals(LoginImplActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(LoginImplActivity.INTENT_EXTRA_AUTO_LOGIN, false));
    }

    @Test
    public void trialRequestErrorsShowTheirMessages() {
        // An empty phone gives the all-fields-required message.
        request("", "a@tvlab.example");
        assertEquals(context.getString(R.string.error_message_all_fields_required), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        // With the server stopped, the request fails with the generic trial error and no activity
        // is started.
        api.server.stop();
        TrialSubscriptionActivity trial = request("+70000000778", "b@tvlab.example");
        assertEquals(context.getString(R.string.error_message_getting_trial), TestHost.dialogMessage());
        assertNull(next(trial));
    }

    @Test
    public void smsCodeErrorsShowTheirMessages() {
        // The first two cases fail in the SMS screen's own checks: an empty code, then a code
        // unlike the one sent.
        typeCode(5, 1234, "");
        assertEquals(context.getString(R.string.error_message_sms_field_required), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        typeCode(5, 1234, "4321");
        assertEquals(context.getString(R.string.error_message_sms_code_not_match), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        // The code matches, but user id 5 was never issued by this test's server. The server
        // refuses it with "Unknown trial user", and that text is shown as it is, with no next
        // activity.
        SmsLoginActivity unknownUser = typeCode(5, 1234, "1234");
        assertEquals("Unknown trial user", TestHost.dialogMessage());
        assertNull(next(unknownUser));
    }
}
