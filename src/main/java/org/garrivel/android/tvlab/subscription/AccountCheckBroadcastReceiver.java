/*
 * Answers a broadcast with a result code chosen from subscription state stored in Hawk by
 * SubscriptionHelper. It gives -1 when the expired flag is set or the last expiration check is
 * more than 31 days old, and 12345 otherwise.
 */
package org.garrivel.android.tvlab.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.garrivel.android.tvlab.framework.timber.LogTopic;

import timber.log.Timber;

public class AccountCheckBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("%s @AccountCheckBroadcastReceiver %d", LogTopic.CRITICAL, getResultCode());
        // The account is already known to be expired
        if (Hawk.get(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, false)) {
            setResultCode(-1);
        } else {
            long lastCheckTime = Hawk.get(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, -1L);
            long timePassed = System.currentTimeMillis() - lastCheckTime;
            // The last expiration check is older than 31 days
            if (lastCheckTime > 0 && timePassed > 2678400000L) {
                setResultCode(-1);
            } else {
                setResultCode(12345);
            }
        }
    }
}
