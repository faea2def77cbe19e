/*
 * Checks that the launcher activity only forwards to LoginImplActivity and finishes. The login
 * form it leads to must show the app version in the about link and have Russian checked as the
 * language by default, with English unchecked.
 */
package org.garrivel.android.tvlab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.media.MoiDomTVBox.LoginActivity;

import org.garrivel.android.tvlab.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginFormWithVersionAndRussianChecked() {
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginImplActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The forwarded intent is used as is to build the login activity, as the system would
        // start it.
        LoginImplActivity login = Robolectric.buildActivity(LoginImplActivity.class, next).setup().get();
        TextView about = login.findViewById(R.id.about_link);
        assertTrue(about.getText().toString().contains("2.2.967"));
        assertTrue(((CheckedTextView) login.findViewById(R.id.language_russian)).isChecked());
        assertFalse(((CheckedTextView) login.findViewById(R.id.language_english)).isChecked());
    }
}
