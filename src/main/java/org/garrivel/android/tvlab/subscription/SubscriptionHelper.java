/*
 * Decides whether the account's package is active, about to expire or expired, and tells the user
 * through a short-lived dialog in the window's bottom-end corner. checkWarnSubscriptionExpired is
 * throttled by a last-check time kept in Hawk, and it also records an expired account there, which
 * AccountCheckBroadcastReceiver reads. messageOnContractInactive builds the same expired text for
 * other callers, with an optional prefix. Both messages include the first service contact when
 * there is one.
 */
package org.garrivel.android.tvlab.subscription;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.TimeZone;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.domain.model.ServiceContact;
import org.garrivel.android.tvlab.framework.app.DU;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Checks the subscription expiration at most every 3 hours and shows a warning
 * dialog for one minute if the package expires within 3 days or has already expired.
 */
public class SubscriptionHelper {

    /**
     * Three hours, 10,800,000 ms: the minimum time between unforced checks.
     */
    private static final long DELAY_NEXT_TOAST_SHOW = 1000L * 60 * 60 * 3;
    /**
     * How long the dialog stays visible: 60,000 ms.
     */
    private static final long DURATION_EXPIRATION_TOAST = 1000L * 60;
    /**
     * Lead time before the dialog appears, and also the CountDownTimer tick interval: 1,000 ms.
     */
    private static final long DELAY_EXPIRATION_TOAST = 1000L;

    private static final String TAG = "SubscriptionHelper";
    private static final DateTimeFormatter expirationDateFormatter
            = DateTimeFormat.forPattern("dd.MM.yy");

    public static final String STORE_KEY_LAST_CHECK_TIME = TAG + "$LAST_SUBSCRIPTION_EXPIRATION_CHECK_TIME";
    public static final String STORE_KEY_IS_ACCOUNT_EXPIRED = TAG + "$IS_ACCOUNT_EXPIRED";

    /**
     * UNKNOWN is returned when checking is switched off, when the check is not due yet, or when no
     * expiration time is known.
     */
    public enum SubscriptionStatus {
        UNKNOWN,
        ACTIVE,
        EXPIRE_SOON,
        EXPIRED
    }

    /**
     * force is optional; only its first value is read, and true skips the three-hour wait.
     */
    public static SubscriptionStatus checkWarnSubscriptionExpired(Context context, TvDataContract dataSource, boolean... force) {

        if (BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.no()) {
            return SubscriptionStatus.UNKNOWN;
        }

        // With no stored time the default 0 makes the difference huge, so the first call always
        // runs the check.
        if ((force.length != 0 && force[0]) || System.currentTimeMillis() - Hawk.get(STORE_KEY_LAST_CHECK_TIME, 0L) >= DELAY_NEXT_TOAST_SHOW) {

            long now = System.currentTimeMillis();
            // Stored before the account is read, so even a check that ends in UNKNOWN for a
            // missing expiration delays the next one by three hours.
            Hawk.put(STORE_KEY_LAST_CHECK_TIME, now);

            Long expirationSeconds = dataSource.getAccount().getPacketExpirationUnixTimeSeconds();
            if (expirationSeconds == null) {
                return SubscriptionStatus.UNKNOWN;
            }

            // Seconds become ms; for example, an expiration 172,800 s after now gives timeToExpire
            // 172,800,000 ms (two days), under the 259,200,000 ms limit, so the method returns
            // EXPIRE_SOON.
            long expirationMilliseconds = expirationSeconds * 1000L;
            long nowMillis = System.currentTimeMillis();
            long timeToExpire = expirationMilliseconds - nowMillis;

            // If the account expires is less than 3 days
            if (timeToExpire >= 0 && timeToExpire < 1000L * 60 * 60 * 72) {

                List<ServiceContact> contacts = dataSource.getServiceContacts();

                // Joins a lower-cased relative span at day resolution with the expiration date
                // printed as dd.MM.yy.
                String expirationTimePeriod = String.format(
                        "%s, %s",
                        DateUtils.getRelativeTimeSpanString(
                                timeToExpire,
                                TimeZone.getDefault().getRawOffset(),
                                DateUtils.DAY_IN_MILLIS).toString().toLowerCase(),
                        expirationDateFormatter.print(expirationMilliseconds)
                );

                // Only the first contact's phone, email and URL go into the message; a null or
                // empty list selects the variant without contact details.
                String expirationMessage = contacts != null && !contacts.isEmpty()
                        ? context.getString(R.string.message_packed_expires_soon_with_contact, expirationTimePeriod, contacts.get(0).getPhone(), contacts.get(0).getEmail(), contacts.get(0).getUrl())
                        : context.getString(R.string.message_packed_expires_soon, expirationTimePeriod);

                showExpirationToast(
                        context,
                        expirationMessage
                );

                return SubscriptionStatus.EXPIRE_SOON;
            } else if (timeToExpire < 0) {

                // Only this branch writes the expired flag, and nothing here clears it, so from
                // then on AccountCheckBroadcastReceiver answers -1.
                Hawk.put(STORE_KEY_IS_ACCOUNT_EXPIRED, true);

                List<ServiceContact> contacts = dataSource.getServiceContacts();

                String expirationMessage = contacts != null && !contacts.isEmpty()
                        ? context.getString(R.string.message_package_expired_with_contact, contacts.get(0).getPhone(), contacts.get(0).getEmail(), contacts.get(0).getUrl())
                        : context.getString(R.string.message_package_expired);

                showExpirationToast(
                        context,
                        expirationMessage
                );

                return SubscriptionStatus.EXPIRED;
            }

            // Reached when expiration is 72 hours or more ahead.
            return SubscriptionStatus.ACTIVE;
        } else {
            return SubscriptionStatus.UNKNOWN;
        }
    }

    public static String messageOnContractInactive(Context context, String... detailMessagePrefix) {

        final String msg;

        // Fetches the data source through DU.with on each call instead of taking it as a
        // parameter.
        TvDataContract dataSource = DU.with(context).getTvDataSource();

        List<ServiceContact> contacts = dataSource.getServiceContacts();

        String expirationMessage = contacts != null && !contacts.isEmpty()
                ? context.getString(R.string.message_package_expired_with_contact, contacts.get(0).getPhone(), contacts.get(0).getEmail(), contacts.get(0).getUrl())
                : context.getString(R.string.message_package_expired);

        // Only the first prefix is used, and only if it is non-empty; a prefix "Login failed"
        // yields "Login failed\n" followed by the expired text.
        if (detailMessagePrefix.length > 0 && !TextUtils.isEmpty(detailMessagePrefix[0])) {
            msg = detailMessagePrefix[0] + "\n" + expirationMessage;
        } else {
            msg = expirationMessage;
        }

        return msg;
    }

    private static void showExpirationToast(Context context, String message) {

        final AlertDialog dialogToast = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.button_label_ok, null)
                .create();

        // Called right after create and before show, while window features can still be requested.
        dialogToast.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialogToast.getWindow();
        if (window != null) {
             // Set on the window attributes before the dialog is shown, which places it in the
             // bottom-end corner.
             window.getAttributes().gravity = Gravity.BOTTOM | Gravity.END;
        }

        // Runs 61,000 ms with 1,000 ms ticks. The first tick, at about 61,000 ms left, shows
        // nothing; the next, at about 60,000 ms left, shows the dialog, and onFinish removes it
        // roughly a minute later.
        new CountDownTimer(DURATION_EXPIRATION_TOAST + DELAY_EXPIRATION_TOAST, DELAY_EXPIRATION_TOAST) {

            // Keeps later ticks from showing the dialog again, including after the user closes it
            // with OK.
            boolean alreadyDidShown = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= DURATION_EXPIRATION_TOAST && !alreadyDidShown) {
                    dialogToast.show();
                    alreadyDidShown = true;
                }
            }

            // Dismisses only if the dialog is still showing, since the user may already have
            // closed it.
            @Override
            public void onFinish() {
                // Dismiss the dialog
                if (dialogToast.isShowing()) {
                    dialogToast.dismiss();
                }
            }
        }.start();
    }
}
