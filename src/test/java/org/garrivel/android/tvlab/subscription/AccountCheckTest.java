/*
 * Sends the app's ACCOUNT_CHECK ordered broadcast in Robolectric and checks the result code it
 * returns as the last check time and expired flag stored in Hawk change between sends.
 */
package org.garrivel.android.tvlab.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {

    /**
     * Returns the result code seen by the final receiver, which runs after the app's own
     * receivers; the initial code passed is 0.
     */
    private static int ask() {
        Context context = RuntimeEnvironment.getApplication();
        int[] answer = {0};
        context.sendOrderedBroadcast(new Intent("tv.telecola.topbox.ACCOUNT_CHECK").setPackage(context.getPackageName()),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        answer[0] = getResultCode();
                    }
                }, null, 0, null, null);
        // Ordered broadcasts are delivered on the main looper, so it is idled before the answer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void answersByExpiryAndLastCheck() {
        // With no check stored the answer is 12345. A check 32 days old gives -1 but one 30 days
        // old gives 12345, so the limit lies between them. The expired flag then gives -1.
        assertEquals(12345, ask());
        Hawk.put(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, System.currentTimeMillis() - 32L * 24 * 3600 * 1000);
        assertEquals(-1, ask());
        Hawk.put(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        assertEquals(12345, ask());
        Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, true);
        assertEquals(-1, ask());
    }
}
