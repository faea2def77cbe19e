/*
 * Drives the login activity against the local test server that the ServerRule starts before each
 * test. It covers manual and remembered logins, error dialogs, fallback across API servers,
 * offline polling, the back confirmation, language switching, clearing personal data and
 * subscription expiry warnings. Helpers open the activity, fill and submit the form, run the main
 * looper until a dialog or a started activity appears, and store remembered credentials in Hawk.
 * The subscription check rule is turned off after each test because two tests turn it on.
 */
package org.garrivel.android.tvlab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.Arrays;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.data.repository.VodDataSourceProvider;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourceMoiDomTv;
import org.garrivel.android.tvlab.domain.model.PlaybackHistory;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.mobile.tv.TvGuidePhoneMainActivity;
import org.garrivel.android.tvlab.tv.guide.TvGuideActivity;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSession;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideContext;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The rule starts a fresh server before each test and stops it after, and startServer points
     * the app's API server list at it, so each test talks to its own server.
     */
    @Rule
    public final TestHost.ServerRule api = new TestHost.ServerRule();

    @After
    public void turnOff() {
        BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.set(false);
    }

    private static ActivityController<LoginImplActivity> open(Intent intent) {
        // setup() runs create, start and resume, so anything the activity does on resume, such as
        // auto login, has already begun when this returns.
        return Robolectric.buildActivity(LoginImplActivity.class, intent).setup();
    }

    private static LoginImplActivity submit(String login, String password) {
        // Each submit opens a new activity, and the click goes through TestHost.click so the main
        // looper runs once afterwards.
        LoginImplActivity activity = open(null).get();
        ((EditText) activity.findViewById(R.id.edit_login)).setText(login);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        TestHost.click(activity.findViewById(R.id.button_login));
        return activity;
    }

    private static void assertOpens(LoginImplActivity activity, Class<?> screen) {
        // The latest dialog text is used as the failure message, so a login that ends in an error
        // dialog reports that error instead of a bare false.
        assertTrue(String.valueOf(TestHost.dialogMessage()), TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // getNextStartedActivity reads and removes the same intent that peekNextStartedActivity
        // saw.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String waitForDialog() {
        // The wait result is ignored, so if no dialog shows within 10 s this returns null and the
        // caller's equality assert fails.
        TestHost.waitFor(() -> TestHost.dialogMessage() != null);
        return TestHost.dialogMessage();
    }

    private void remember(String login, String password) {
        // These are the Hawk keys the activity reads as remembered credentials, with the remember
        // flag set.
        Hawk.put("remember", true);
        Hawk.put("login", login);
        Hawk.put("password", password);
    }

    @Test
    public void manualLoginStoresCredentialsPushesLanguageAndOpensPhoneGuide() {
        // The account starts in English, so the last assert shows that logging in sent the app's
        // own language, Russian by default, to the server.
        api.server.account("demo").language = "en";
        LoginImplActivity activity = submit("demo", "demo123");
        assertOpens(activity, TvGuidePhoneMainActivity.class);
        assertTrue(activity.isFinishing());
        // The activity must be finishing but not destroyed, which shows it was not recreated on
        // the way out.
        assertFalse("recreated while leaving", activity.isDestroyed());
        assertEquals("demo", Hawk.get("login"));
        assertEquals("demo123", Hawk.get("password"));
        assertEquals("ru", api.server.account("demo").language);
    }

    /**
     * The television qualifier makes the device a TV, so a successful login goes to the TV guide
     * instead of the phone guide.
     */
    @Test
    @Config(qualifiers = "television")
    public void loginOnTvOpensTvGuide() {
        assertOpens(submit("demo", "demo123"), TvGuideActivity.class);
    }

    @Test
    public void refusedLoginsShowTheirErrors() {
        // An empty password is refused with the local empty-field message, and that dialog is then
        // dismissed so the next check finds the new one.
        submit("demo", "");
        assertEquals(context.getString(R.string.error_message_empty_login_or_password), waitForDialog());
        TestHost.pressDialogButton(android.R.id.button1);
        LoginImplActivity activity = submit("demo", "wrong");
        // Unlike the empty-field case, the expected text here is a literal and not an app string
        // resource.
        assertEquals("Wrong login or password", waitForDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableApiServersAreTriedInTurnThenTheErrorShows() {
        // Port 1 on localhost is expected to refuse the connection, so login must move on to the
        // second entry, the test server, and still succeed.
        Hawk.put(TvGuideSettingsSystem.STORE_KEY_API_SERVERS, Arrays.asList("http://127.0.0.1:1/", api.server.url()));
        assertOpens(submit("demo", "demo123"), TvGuidePhoneMainActivity.class);
        // With both entries unreachable, no server is left to try and the generic login error
        // shows.
        Hawk.put(TvGuideSettingsSystem.STORE_KEY_API_SERVERS, Arrays.asList("http://127.0.0.1:1/", "http://127.0.0.1:1/"));
        submit("demo", "demo123");
        assertEquals(context.getString(R.string.error_login_generic), waitForDialog());
    }

    @Test
    public void withoutNetworkPollsThenAsksToRetry() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before the form is submitted.
        shadowOf(manager).setActiveNetworkInfo(null);
        submit("demo", "demo123");
        // Five steps of 5 s each, 25 s in all, pass without a dialog, and one more 5 s step, 30 s
        // in total, brings up the retry message.
        for (int poll = 0; poll < 5; poll++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(TestHost.dialogMessage());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(context.getString(R.string.failure_logging_in_no_network_connection_retry), TestHost.dialogMessage());
    }

    @Test
    public void backAsksThenClosesTheTask() {
        LoginImplActivity activity = open(null).get();
        // Back does not leave at once but asks for confirmation, and pressing the positive button
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.message_confirmation_return_home_screen), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberedCredentialsLogInOnResume() {
        remember("demo", "demo123");
        // With credentials remembered, resuming logs in without any click.
        assertOpens(open(null).get(), TvGuidePhoneMainActivity.class);
    }

    @Test
    public void legacyPreferencesLogInOnResume() {
        // Credentials kept only in the default shared preferences, and not in Hawk, still log in,
        // and the assert after shows the login was copied into Hawk.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("login", "demo").putString("password", "demo123").commit();
        assertOpens(open(null).get(), TvGuidePhoneMainActivity.class);
        assertEquals("demo", Hawk.get("login"));
    }

    @Test
    public void storedSessionSkipsTheForm() {
        remember("demo", "unused");
        new TvGuideSession().open("demo", "session-1");
        // Only create() is run, because with an open session the activity finishes in onCreate and
        // its form views are never found.
        LoginImplActivity activity = Robolectric.buildActivity(LoginImplActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.edit_login));
        assertEquals(TvGuidePhoneMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "television")
    public void rememberedLoginIsLockedOnTvUntilUnlocked() {
        remember("demo", "demo123");
        // The intent extra turns off auto login, so the form stays up even though credentials are
        // remembered.
        LoginImplActivity activity = open(new Intent().putExtra(LoginImplActivity.INTENT_EXTRA_AUTO_LOGIN, false)).get();
        EditText login = activity.findViewById(R.id.edit_login);
        assertFalse(login.isEnabled());
        // On TV the remembered login field stays disabled until the unlock control is clicked,
        // which enables both fields.
        TestHost.click(activity.findViewById(R.id.unlock_login_edit));
        assertTrue(login.isEnabled());
        assertTrue(((EditText) activity.findViewById(R.id.edit_password)).isEnabled());
    }

    @Test
    public void languageSwitchStoresRecreatesAndRenamesCategories() {
        ActivityController<LoginImplActivity> controller = open(null);
        TvDataContract dataSource = DU.with(context).getTvDataSource();
        // Category titles follow the app language: id 0 is all channels and 1000 favourites, shown
        // first in Russian and in English after the switch.
        assertEquals("Все каналы", dataSource.getCategoryById(0L).getTitle());
        TestHost.click(controller.get().findViewById(R.id.language_english));
        assertEquals("en", Hawk.get("language"));
        assertEquals("Log in", ((Button) controller.get().findViewById(R.id.button_login)).getText().toString());
        assertEquals("All channels", dataSource.getCategoryById(0L).getTitle());
        assertEquals("Favourites", dataSource.getCategoryById(1000L).getTitle());
    }

    @Test
    @Config(qualifiers = "television")
    public void clearPersonalDataEmptiesTheStoredData() {
        // Personal data is spread over several stores: the TV guide context flag, favourite
        // channels and playback history in Hawk, and a video id set under VOD data contexts 0 and
        // 1.
        remember("demo", "demo123");
        DU.with(context).getTvGuideContext().setIsPlayingVodMovie(true);
        Hawk.put(DataSourceMoiDomTv.STORE_KEY_FAVORITE_CHANNELS, "1,2");
        Hawk.put(PlaybackHistory.STORE_KEY, "7");
        VodDataSourceProvider provider = DU.with(context).getDataSourceProviderVod();
        // A different video id is set under each context, so the check after clearing can confirm
        // that both were emptied.
        provider.switchDataContext(0);
        VodGuideContext.PLAY_VIDEO_ID.set("a");
        provider.switchDataContext(1);
        VodGuideContext.PLAY_VIDEO_ID.set("b");

        LoginImplActivity activity = open(new Intent().putExtra(LoginImplActivity.INTENT_EXTRA_AUTO_LOGIN, false)).get();
        // isShown needs the button and all its parents to be visible, so the option really appears
        // on TV.
        assertTrue(activity.findViewById(R.id.clear_personal_data).isShown());
        TestHost.click(activity.findViewById(R.id.clear_personal_data));
        assertEquals(context.getString(R.string.message_confirmation_clear_data), TestHost.dialogMessage());
        TestHost.pressDialogButton(android.R.id.button1);

        // After confirming, the remember flag reads false rather than missing, while the login and
        // password are removed.
        assertFalse(Hawk.get("remember"));
        assertNull(Hawk.get("login"));
        assertNull(Hawk.get("password"));
        assertFalse(new TvGuideContext().isPlayingVodMovie());
        assertFalse(Hawk.contains(DataSourceMoiDomTv.STORE_KEY_FAVORITE_CHANNELS));
        assertFalse(Hawk.contains(PlaybackHistory.STORE_KEY));
        assertNull(VodGuideContext.PLAY_VIDEO_ID.s());
        provider.switchDataContext(0);
        assertNull(VodGuideContext.PLAY_VIDEO_ID.s());
    }

    @Test
    public void packetExpiringSoonWarnsAndContinuesOnOk() {
        BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.set(true);
        // Expiry is given in Unix seconds, and 2 * 24 * 3600 = 172800 s puts the packet two days
        // from expiring, which brings up a warning instead of a refusal.
        api.server.account("demo").packetExpiration = System.currentTimeMillis() / 1000 + 2 * 24 * 3600;
        LoginImplActivity activity = submit("demo", "demo123");
        assertTrue(waitForDialog().contains("+7 800 000-00-00"));
        // The warning holds navigation back, and the guide only starts after the positive button
        // is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestHost.pressDialogButton(android.R.id.button1);
        assertEquals(TvGuidePhoneMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredPacketShowsTheContactAndStays() {
        BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.set(true);
        // 24 * 3600 = 86400 s in the past, so the packet has already expired.
        api.server.account("demo").packetExpiration = System.currentTimeMillis() / 1000 - 24 * 3600;
        LoginImplActivity activity = submit("demo", "demo123");
        // The expected text is the app's expired-package string formatted with three contact
        // values.
        assertEquals(context.getString(R.string.message_package_expired_with_contact,
                "+7 800 000-00-00", "support@tvlab.example", "https://tvlab.example/help"), waitForDialog());
        // The expired state is also stored in Hawk, and the activity neither moves on nor
        // finishes.
        assertTrue(Hawk.get(org.garrivel.android.tvlab.subscription.SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
