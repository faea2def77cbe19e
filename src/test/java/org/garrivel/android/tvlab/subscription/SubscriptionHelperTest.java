/*
 * Checks the subscription status that SubscriptionHelper reports, using a local ApiServer. With
 * the business rule off, or with a last check only an hour old, the status is UNKNOWN. After a
 * fresh login, the packet expiration set on the demo account decides between EXPIRE_SOON, ACTIVE
 * and EXPIRED.
 */
package org.garrivel.android.tvlab.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import apiserver.ApiServer;

import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.subscription.SubscriptionHelper.SubscriptionStatus;
import org.garrivel.android.tvlab.tv.guide.TvGuideActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionHelperTest {

    private static final long DAY_SECONDS = 24 * 3600;

    private final Activity activity = Robolectric.setupActivity(TvGuideActivity.class);
    private final TvDataContract dataSource = DU.with(activity).getTvDataSource();

    /**
     * The test switches the rule on through a static field, so it is switched back off after each
     * test.
     */
    @After
    public void turnOff() {
        BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.set(false);
    }

    /**
     * Sets the demo account's expiry relative to now, logs in so the app holds that account, then
     * checks with true. With true a real status comes back even though the stored last check is
     * only an hour old.
     */
    private SubscriptionStatus checkWithExpiration(ApiServer server, long secondsFromNow) {
        // packetExpiration is in Unix seconds: current millis / 1000 plus the offset. For example,
        // 2 * DAY_SECONDS puts the expiry 172800 seconds ahead.
        server.account("demo").packetExpiration = System.currentTimeMillis() / 1000 + secondsFromNow;
        boolean[] done = {false};
        dataSource.login("demo", "demo123", () -> done[0] = true, e -> { });
        // Blocks until the login success callback sets done[0]; the error callback does nothing.
        TestHost.waitFor(() -> done[0]);
        return SubscriptionHelper.checkWarnSubscriptionExpired(activity, dataSource, true);
    }

    @Test
    public void statusFollowsTheRuleTheLastCheckAndThePacketExpiration() throws Exception {
        assertEquals(SubscriptionStatus.UNKNOWN, SubscriptionHelper.checkWarnSubscriptionExpired(activity, dataSource));
        BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.set(true);
        Hawk.put(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, System.currentTimeMillis() - 3600 * 1000L);
        assertEquals(SubscriptionStatus.UNKNOWN, SubscriptionHelper.checkWarnSubscriptionExpired(activity, dataSource));

        ApiServer server = TestHost.startServer();
        try {
            assertEquals(SubscriptionStatus.EXPIRE_SOON, checkWithExpiration(server, 2 * DAY_SECONDS));
            // The EXPIRE_SOON warning is not shown at once. Only after the main looper runs one
            // more second does a dialog with the service phone number appear.
            assertNull(TestHost.dialogMessage());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(TestHost.dialogMessage().contains("+7 800 000-00-00"));
            assertEquals(SubscriptionStatus.ACTIVE, checkWithExpiration(server, 30 * DAY_SECONDS));
            // One day past expiry gives EXPIRED, and the expired flag is then stored in Hawk.
            assertEquals(SubscriptionStatus.EXPIRED, checkWithExpiration(server, -DAY_SECONDS));
            assertTrue(Hawk.get(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED));
        } finally {
            server.stop();
        }
    }
}
