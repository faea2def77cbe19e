/*
 * Tests the flow that installs an additional service package before login. The device model is set
 * before each test, and listPackage stores the URL of an APK served by the test server in Hawk.
 * The login activity finishes in onCreate and hands off to ServiceAdditionActivity. That screen
 * downloads the APK on OK, starts the system installer, and on the next resume sends the user back
 * to login. The last test shows how the installed version decides whether the handoff happens.
 */
package org.garrivel.android.tvlab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import java.io.File;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ServiceAdditionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestHost.ServerRule api = new TestHost.ServerRule();

    @Before
    public void setUp() {
        ShadowBuild.setModel("telecola");
    }

    private void listPackage(String file) {
        Hawk.put(ServiceAdditionInstaller.STORE_KEY_SERVICE_ADDITION_PACKAGES, api.server.url() + "static/apks/" + file);
    }

    private static ActivityController<ServiceAdditionActivity> startFromLogin() {
        // finishing in onCreate, it goes no further on a device
        LoginImplActivity login = Robolectric.buildActivity(LoginImplActivity.class).create().get();
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ServiceAdditionActivity.class.getName(), next.getComponent().getClassName());
        // The handed-off intent is used to build the next activity, as the system would after
        // login finished.
        return Robolectric.buildActivity(ServiceAdditionActivity.class, next).setup();
    }

    @Test
    public void missingPackageIsDownloadedAndHandedToTheInstaller() {
        listPackage("tv.national.topbox-926.apk");
        ActivityController<ServiceAdditionActivity> controller = startFromLogin();
        ServiceAdditionActivity activity = controller.get();
        // The counter reads 1/1 because a single package is listed.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.service_addition_step_counter)).getText().toString());

        TestHost.click(activity.findViewById(R.id.service_addition_button_ok));
        assertTrue(TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets the APK through a content URI from a provider rather than a file
        // path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("tv.telecola.topbox.provider", install.getData().getAuthority());
        File apk = new File(activity.getExternalFilesDir(null), ServiceAdditionInstaller.TEMPORARY_FILE_NAME_APK);
        // The download is kept in the app's external files directory under the temporary name, and
        // its length must match the served file, 22 bytes.
        assertEquals(22, apk.length());

        // Returning from the installer, a pause followed by a resume, starts login with CLEAR_TOP
        // and finishes this screen.
        controller.pause().resume();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginImplActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(activity.isFinishing());
        // The login opened from that intent stays open, so it does not send the user to the
        // addition screen again.
        assertFalse(Robolectric.buildActivity(LoginImplActivity.class, back).setup().get().isFinishing());
    }

    @Test
    public void failedDownloadShowsTheError() {
        listPackage("tv.national.topbox-927.apk");
        ServiceAdditionActivity activity = startFromLogin().get();
        TestHost.click(activity.findViewById(R.id.service_addition_button_ok));
        TestHost.waitFor(() -> TestHost.dialogMessage() != null);
        // A failed download shows the download error dialog, and no installer is started.
        assertEquals(context.getString(R.string.error_message_cannot_download_upgrade_apk), TestHost.dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installedPackageGoesStraightToLoginUntilANewerVersionIsListed() {
        listPackage("tv.national.topbox-926.apk");
        PackageInfo info = new PackageInfo();
        info.packageName = "tv.national.topbox";
        // Installed version 930 is above the listed 926, so login stays put, while listing 931,
        // above 930, brings the addition screen back.
        info.versionCode = 930;
        shadowOf(context.getPackageManager()).installPackage(info);
        LoginImplActivity login = Robolectric.setupActivity(LoginImplActivity.class);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        listPackage("tv.national.topbox-931.apk");
        startFromLogin();
    }
}
