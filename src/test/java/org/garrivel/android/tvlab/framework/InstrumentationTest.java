/*
 * Checks two pieces of app wiring under Robolectric. The first is the Exoplayer probe, which
 * passes analytics events on to a listener, holds back player errors, and reads duration and
 * position from whatever proxy it was given. The second is the test application, which keeps Hawk
 * data in its own shared preferences file and creates the instance id only once, even across a
 * repeated onCreate.
 */
package org.garrivel.android.tvlab.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.garrivel.android.tvlab.app.AppParameterKey;
import org.garrivel.android.tvlab.framework.app.AppForTesting;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.instrumentation.ExoplayerProbe;
import org.garrivel.android.tvlab.framework.instrumentation.TestingExoplayerProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InstrumentationTest {

    @Test
    public void probeForwardsEventsButNotErrorsAndReadsTheProxy() {
        ExoplayerProbe probe = DU.with(RuntimeEnvironment.getApplication()).getExoplayerProbe();
        // No proxy has been set at this point, so both readings start at -1.
        assertEquals(-1, probe.getDuration());
        assertEquals(-1, probe.getCurrentPosition());
        List<String> received = new ArrayList<>();
        probe.set(new AnalyticsListener() {
            @Override
            public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
                received.add("playing " + isPlaying);
            }

            @Override
            public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
                received.add("error");
            }
        });
        AnalyticsListener.EventTime now = new AnalyticsListener.EventTime(1L);
        probe.onIsPlayingChanged(now, true);
        probe.onPlayerError(now, new ExoPlaybackException(new RuntimeException()));
        // Both an is-playing change and an error went through the probe, yet only one entry
        // arrived, so a size of 1 shows that onPlayerError is not forwarded to the listener.
        assertEquals(1, received.size());
        assertEquals("playing true", received.get(0));
        // The same set method also takes a proxy, and from then on the probe answers duration and
        // position with the proxy's fixed values, 60000 and 1500.
        probe.set(new TestingExoplayerProxy() {
            @Override
            public long getDuration() {
                return 60000;
            }

            @Override
            public long getCurrentPosition() {
                return 1500;
            }
        });
        assertEquals(60000, probe.getDuration());
        assertEquals(1500, probe.getCurrentPosition());
    }

    @Test
    @Config(application = AppForTesting.class)
    public void testApplicationKeepsHawkInItsOwnStorageAndMakesTheIdOnce() {
        // The cast only holds because the Config annotation runs this test with AppForTesting as
        // the application.
        AppForTesting app = (AppForTesting) RuntimeEnvironment.getApplication();
        // The id already exists before the test writes anything, so application startup created
        // it.
        String id = Hawk.get(AppParameterKey.INSTANCE_ID.name());
        assertNotNull(id);
        // The key must be in this preferences file, which shows that Hawk was set up on the test
        // application's own storage.
        assertTrue(app.getSharedPreferences("HAWK_STORAGE_FOR_TVLAB_TEST", Context.MODE_PRIVATE)
                .contains(AppParameterKey.INSTANCE_ID.name()));
        // A second onCreate must keep the stored id rather than make a new one, which the next
        // line checks against the first value.
        app.onCreate();
        assertEquals(id, Hawk.get(AppParameterKey.INSTANCE_ID.name()));
        assertNotNull(AppForTesting.getComponent(app).getTvDataSource());
    }
}
