/*
 * Collects a phone number and email address for a free trial, sends them to requestFreeTrial, and
 * routes the user by what comes back. A reply with a user ID and SMS code but incomplete
 * credentials leads to SmsLoginActivity for code entry. A reply with both login and password saves
 * them in Hawk and starts LoginImplActivity with auto login, as SmsLoginActivity does. Either path
 * finishes this activity after the user confirms the dialog. A modal progress indicator covers the
 * request and is dismissed in each callback and in onDestroy.
 */
package org.garrivel.android.tvlab.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;

import javax.inject.Inject;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;
import org.garrivel.android.tvlab.login.LoginImplActivity;

public class TrialSubscriptionActivity extends AppCompatActivity {

    @Inject
    TvDataContract dataSource;

    @BindView(R.id.trial_subscription_name_phone)
    EditText phoneNumberInput;
    @BindView(R.id.trial_subscription_email)
    EditText emailInput;
    @BindView(R.id.trial_subscription_progress_indicator)
    ProgressModalView mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Unlike SmsLoginActivity, injection here follows super.onCreate; dataSource is only
        // needed once the button is clicked.
        super.onCreate(savedInstanceState);

        DU.with(this).inject(this);
        setContentView(R.layout.trial_subscription_activity);

        // Binds both inputs and the progress indicator; it must follow setContentView so the views
        // exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Hide any progress indicator that is shown to make
        // sure no window leaks happen
        if (mProgressIndicator.isShowing()) {
            mProgressIndicator.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The View argument is not used; any non-empty text in both fields passes, with no format
     * check on phone or email.
     */
    public void onSubscribeButtonClick(View button) {
        // Check if all fields are set
        if (phoneNumberInput.getText().toString().isEmpty() ||
                emailInput.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_dialog_title_tv_guide)
                    .setMessage(R.string.error_message_all_fields_required)
                    .setPositiveButton(R.string.button_label_ok, null)
                    .show();
        } else {
            // The fields are set, and we can now upload and register the subscription
            showProgress(R.string.message_request_in_progress);
            dataSource.requestFreeTrial(
                    phoneNumberInput.getText().toString(),
                    emailInput.getText().toString(),
                    (userId, smsCode, l, p) -> {
                        dismissProgress();
                        // Checked first: a user ID and SMS code present while login or password is
                        // missing. If all four are present this fails, and the next branch takes
                        // the credentials.
                        if (userId != null && smsCode != null && (l == null || p == null)) {
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.message_free_trial_requested)
                                    .setPositiveButton(
                                            R.string.button_label_ok,
                                            (d, w) -> {
                                                // SmsLoginActivity reads the user ID with
                                                // getLongExtra and the code with getIntExtra, so
                                                // userId must arrive as a long and smsCode as an
                                                // int, or those reads fall back to 0.
                                                Intent smsLoginIntent =
                                                        new Intent(
                                                                this,
                                                                SmsLoginActivity.class
                                                        )
                                                        .putExtra(
                                                                SmsLoginActivity.INTENT_EXTRA_USER_ID,
                                                                userId
                                                        )
                                                        .putExtra(
                                                                SmsLoginActivity.INTENT_EXTRA_SMS_CODE,
                                                                smsCode
                                                        );
                                                this.startActivity(smsLoginIntent);
                                                this.finish();
                                            }
                                    )
                                    .show();
                        } else if (l != null && p != null) {
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.message_free_trial_granted)
                                    .setPositiveButton(
                                            R.string.button_label_ok,
                                            (d, w) -> {
                                                // Same keys and values as SmsLoginActivity writes,
                                                // stored before LoginImplActivity is started.
                                                Hawk.put("remember", true);
                                                Hawk.put("login", l.toString());
                                                Hawk.put("password", p);
                                                // The user name and login will be read and used to
                                                // login
                                                Intent loginIntent =
                                                        new Intent(this, LoginImplActivity.class)
                                                        .setFlags(
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                        )
                                                        .putExtra(
                                                                LoginImplActivity.INTENT_EXTRA_RESET_LOGIN,
                                                                false
                                                        )
                                                        .putExtra(
                                                                LoginImplActivity.INTENT_EXTRA_AUTO_LOGIN,
                                                                true
                                                        );
                                                // Start logging in
                                                this.startActivity(loginIntent);
                                                // Finish this activity
                                                this.finish();
                                            }
                                    )
                                    .show();
                        }
                    },
                    e -> {
                        dismissProgress();
                        // A blank error message is replaced by the generic trial error text.
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.error_message_getting_trial);
                        }

                        new AlertDialog.Builder(this)
                                .setTitle(R.string.error_dialog_title_tv_guide)
                                .setMessage(message)
                                .setPositiveButton(R.string.button_label_ok, null)
                                .show();
                    }
            );
        }

    }

    /**
     * Shown before requestFreeTrial; dismissProgress closes it in both callbacks.
     */
    public void showProgress(@StringRes int messageResourceId) {
        mProgressIndicator.show(messageResourceId);
    }

    public void dismissProgress() {
        mProgressIndicator.dismiss();
    }
}
