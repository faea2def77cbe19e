package org.garrivel.android.tvlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;

import com.media.MoiDomTVBox.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the host here, against the API server stand-in: the launcher,
 * then each screen it opens. With -Dlogin and -Dpassword it logs in. It prints the screen it lands
 * on. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = TestHost.startServer();
        try {
            Activity screen = follow(Robolectric.buildActivity(LoginActivity.class).setup().get());
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                ((EditText) screen.findViewById(R.id.edit_login)).setText(login);
                ((EditText) screen.findViewById(R.id.edit_password)).setText(System.getProperty("password", ""));
                TestHost.click(screen.findViewById(R.id.button_login));
                Activity current = screen;
                TestHost.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                        || TestHost.dialogMessage() != null);
                screen = follow(screen);
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.print(TestHost.texts(screen.getWindow().getDecorView()));
            String dialog = TestHost.dialogMessage();
            if (dialog != null) {
                System.out.println("== dialog: " + dialog);
            }
        } finally {
            server.stop();
        }
    }

    /** Opens each activity that the given one starts, and returns the last. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }
}
