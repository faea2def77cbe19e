/*
 * Lets the user enter the SMS code sent for a free trial and, once it matches the code in the
 * launching intent, fetches trial login credentials from the data source. On success the
 * credentials are saved in Hawk, LoginImplActivity is started with auto login on, and this
 * activity finishes. Empty input, non-numeric text, a wrong code or a failed request each end in
 * an alert dialog instead. The expected code and the user ID arrive as intent extras, which
 * TrialSubscriptionActivity sets when it starts this screen.
 */
package org.garrivel.android.tvlab.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;

import javax.inject.Inject;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;
import org.garrivel.android.tvlab.login.LoginImplActivity;

public class SmsLoginActivity extends AppCompatActivity {

    /**
     * Extra holding the expected code; it is read with getIntExtra, so it must be stored as an int
     * or the read falls back to 0.
     */
    public static final String INTENT_EXTRA_SMS_CODE = "INTENT_EXTRA_SMS_CODE";
    /**
     * Extra holding the user ID passed to getTrialLoginCredentials; it is read with getLongExtra
     * and defaults to 0.
     */
    public static final String INTENT_EXTRA_USER_ID = "INTENT_EXTRA_USER_ID";

    @Inject
    TvDataContract dataSource;

    @BindView(R.id.sms_login_code)
    EditText smsCode;
    @BindView(R.id.sms_login_progress_indicator)
    ProgressModalView mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fills dataSource before anything else in the activity runs; onLoginClick depends on it.
        DU.with(this).inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sms_login_activity);

        // Binds smsCode, mProgressIndicator and the login button's click handler; it must follow
        // setContentView so the views exist.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.sms_login_button)
    void onLoginClick() {
        // Check that the SMS code is valid
        if (smsCode.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_dialog_title_tv_guide)
                    .setMessage(R.string.error_message_sms_field_required)
                    .setPositiveButton(R.string.button_label_ok, null)
                    .show();
        } else {
            Integer code = null;
            try {
                // Leading zeros are dropped, so "0123" parses to 123; non-numeric or
                // out-of-int-range text throws and leaves code null.
                code = Integer.parseInt(smsCode.getText().toString());
            } catch (Exception ignored) { }
            // The null check must come first because code is unboxed for the comparison; with no
            // code extra, the expected value is 0.
            if (code == null || code != getIntent().getIntExtra(INTENT_EXTRA_SMS_CODE, 0)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error_dialog_title_tv_guide)
                        .setMessage(R.string.error_message_sms_code_not_match)
                        .setPositiveButton(R.string.button_label_ok, null)
                        .show();
            } else {
                // Let's contact the Server and get our login credentials
                showProgress(R.string.progress_logging_in);
                // The user ID comes from the launching intent; the first callback receives the
                // login and password, the second an error.
                dataSource.getTrialLoginCredentials(
                        getIntent().getLongExtra(INTENT_EXTRA_USER_ID, 0),
                        (l, p) -> {
                            hideProgress();
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.message_free_trial_granted)
                                    .setPositiveButton(
                                            R.string.button_label_ok,
                                            (d, w) -> {
                                                // All three Hawk entries are written before
                                                // LoginImplActivity is started, so they are in place
                                                // when it opens.
                                                Hawk.put("remember", true);
                                                Hawk.put("login", l.toString());
                                                Hawk.put("password", p);
                                                // The user name and login will be read and used to login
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
                        },
                        e -> {
                            hideProgress();
                            // An error without a message falls back to the generic trial error
                            // text.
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
    }

    /**
     * Shows the modal indicator with the given string resource; hideProgress dismisses it in both
     * request callbacks.
     */
    public void showProgress(@StringRes int messageResourceId) {
        mProgressIndicator.show(messageResourceId);
    }

    public void hideProgress() {
        mProgressIndicator.dismiss();
    }
}
