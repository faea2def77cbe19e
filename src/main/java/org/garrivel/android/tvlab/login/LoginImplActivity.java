/*
 * The login screen restores remembered credentials, signs in automatically or by hand, applies the
 * chosen UI language, checks when the subscription packet expires, and then opens the phone or TV
 * guide screen. Credentials come from Hawk storage or, once, from default SharedPreferences.
 * onCreate can leave at once when a stored session has an id. Otherwise onResume fills the form
 * and may call executeLogin, which either polls for a network or calls login. login's success
 * callback stores the credentials and reconciles the server's language with the stored one. It
 * then relies on isSubscriptionPacketValid, whose mSubscriptionCheckResult tells callers whether
 * to navigate themselves or leave it to the expiry dialog.
 */
package org.garrivel.android.tvlab.login;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.app.BusinessRule;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.data.exception.DataExceptionCategory;
import org.garrivel.android.tvlab.data.repository.VodDataSourceProvider;
import org.garrivel.android.tvlab.domain.model.PlaybackHistory;
import org.garrivel.android.tvlab.domain.model.ServiceContact;
import org.garrivel.android.tvlab.framework.Utils;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.timber.LogTopic;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;
import org.garrivel.android.tvlab.mobile.tv.TvGuidePhoneMainActivity;
import org.garrivel.android.tvlab.subscription.SubscriptionHelper;
import org.garrivel.android.tvlab.subscription.TrialSubscriptionActivity;
import org.garrivel.android.tvlab.tv.guide.TvGuideActivity;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideCategory;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSession;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideContext;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginImplActivity extends AppCompatActivity {
    public static final String INTENT_EXTRA_AUTO_LOGIN = "INTENT_EXTRA_AUTO_LOGIN";
    public static final String INTENT_EXTRA_RELOGIN = "INTENT_EXTRA_RELOGIN";
    public static final String INTENT_EXTRA_RESET_LOGIN = "INTENT_EXTRA_RESET_LOGIN";

    /**
     * Bounds network polls: with 5 retries at 5 seconds, polling makes six failed checks, about 30
     * seconds, before the retry dialog appears.
     */
    private static final int MAX_LOGIN_RETRIES = 5;
    private static final int RETRY_INTERVAL_SECONDS = 5;

    /**
     * Prints the expiry date in the expires-soon dialog as two-digit day, month and year.
     */
    public static final DateTimeFormatter expirationDateFormatter = DateTimeFormat.forPattern("dd.MM.yy");
    /**
     * Created in onCreate only after the skip-login path, so it is null when that path finished
     * the screen; onDestroy checks for this.
     */
    private Handler mMessageHandler;

    public static final String DEFAULT_LANGUAGE_CODE = "ru";
    /**
     * Set in onCreate from the stored remember flag and the intent extras. onResume also sets it
     * when migrating preferences, and an expired subscription check clears it.
     */
    private boolean mIsAutoLoginRequested = false;
    /**
     * Post-incremented in onResume, so that method triggers at most seven automatic logins for
     * this instance.
     */
    private int mAutoLoginCount = 0;
    /**
     * Outcome of the last isSubscriptionPacketValid call. TOOK_CONTROL means the expires-soon
     * dialog or its timer will navigate, so the caller must not.
     */
    private SubscriptionCheckResult mSubscriptionCheckResult = SubscriptionCheckResult.UNKNOWN;
    private AlertDialog expirationDialog;
    private Subscription expirationTimerSubscription;
    private int mTotalLoginRetries = 0;

    @BindView(R.id.login_form_submission_progress)
    ProgressModalView mProgressIndicator;
    @BindView(R.id.edit_login)
    EditText mLoginEdit;
    @BindView(R.id.edit_password)
    EditText mPasswordEdit;
    @BindView(R.id.checkbox_remember)
    CheckBox mRememberCheckBox;
    @BindView(R.id.language_english)
    LoginCheckboxLanguage mLanguageEnglishCheckMark;
    @BindView(R.id.language_russian)
    LoginCheckboxLanguage mLanguageRussianCheckMark;
    @BindView(R.id.about_link)
    TextView mAppWebLink;
    @BindView(R.id.unlock_login_edit)
    TextView mUnlockLoginEditLink;
    @BindView(R.id.button_free_trial)
    TextView mTrialSubscriptionButton;
    @BindView(R.id.clear_personal_data)
    TextView mClearPersonalDataLink;
    @BindView(R.id.settings_bluetooth)
    View mBluetoothSettingButton;

    @Inject
    TvDataContract dataSource;

    @Inject
    VodDataSourceProvider vodDataSourceProvider;
    @Inject
    PlaybackHistory playbackHistory;
    @Inject
    TvGuideContext tvGuideContext;

    /**
     * -1 means not yet sized. On the first server error it becomes the number of configured API
     * servers, and each server error decrements it. With three servers, errors one and two switch
     * servers and error three shows the message.
     */
    private int apiServerChangeCounter = -1;

    /**
     * Values stored under KEY_IS_BLUETOOTH_AVAILABLE; a missing key reads as -1, meaning never
     * probed.
     */
    public static final int BLUETOOTH_ABSENT = 0;
    public static final int BLUETOOTH_AVAILABLE = 1;
    public static final String KEY_IS_BLUETOOTH_AVAILABLE = "IS_BLUETOOTH_AVAILABLE";
    /**
     * Created only on the first probe that finds an adapter; onPause dismisses and drops it.
     */
    BluetoothSetupRecommendationDialog btSettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before any view is inflated so the font-size theme applies to the whole layout.
        setTheme(Utils.getFontSizeTheme(this));
        super.onCreate(savedInstanceState);
        // Injection must come before skipLoginIfAlreadyLoggedIn, which reads dataSource through
        // the subscription check.
        DU.with(this).inject(this);

        // Only for Telecola devices
        if (Build.MODEL.equals("telecola") || Build.MODEL.equals("Telecola")
                || Build.MODEL.equals("Telecola_one")) {
            // When startIfRequired returns true, every activity of the task is closed and the rest
            // of setup is skipped.
            if (ServiceAdditionInstaller.startIfRequired(this)) {
                finishAffinity();
                return;
            }
        }

        // Hawk returns null for a never-stored key, so the Boolean is null-checked before
        // unboxing.
        Boolean rememberUser = Hawk.get("remember");
        // Auto-login defaults to on when the extra is absent, and a reset-login extra always
        // overrides it.
        mIsAutoLoginRequested = rememberUser != null && rememberUser
                && getIntent().getBooleanExtra(INTENT_EXTRA_AUTO_LOGIN, true)
                && !getIntent().getBooleanExtra(INTENT_EXTRA_RESET_LOGIN, false);
        boolean isReLoginRequested = getIntent().getBooleanExtra(INTENT_EXTRA_RELOGIN, false);

        // A re-login request shows the form even for a valid session. The early return skips
        // setContentView, so no views are bound on that path.
        if (mIsAutoLoginRequested && !isReLoginRequested) {
            if (skipLoginIfAlreadyLoggedIn()) {
                return;
            }
        }

        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        mMessageHandler = new Handler();

        // Hide hidden login/clear personal data options on phones
        if (Utils.isPhoneDevice(this)) {
            mUnlockLoginEditLink.setVisibility(View.GONE);
            mClearPersonalDataLink.setVisibility(View.GONE);
        }

        // Add version to web-link
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Inserts the installed version name into the web-link text; a lookup failure is only
            // logged and the link keeps its layout text.
            mAppWebLink.setText(getString(R.string.login_screen_link, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "%s @onCreate:", LogTopic.CRITICAL);
        }

        // May call changeLocale, which recreates the activity when the stored language differs
        // from the default locale. After that, Locale.getDefault matches, so it does not loop.
        setupLanguageControls();
        setupKeyboard();
    }

    @OnClick(R.id.button_free_trial)
    void onTrialSubscriptionClicked(View aView) {
        Intent intent = new Intent(this, TrialSubscriptionActivity.class);
        // SINGLE_TOP reuses the trial screen if it is already on top instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Leaves straight for the main screen when a session restored for the stored login has an id
     * and the subscription check passes. When it returns false, mIsAutoLoginRequested stays as it
     * was, so onResume logs in with the remembered credentials. Unlike setupLanguageControls, this
     * path falls back to "en" when no language is stored.
     */
    private boolean skipLoginIfAlreadyLoggedIn() {
        boolean isAutoLoginRequested = getIntent().getBooleanExtra(INTENT_EXTRA_AUTO_LOGIN, true);
        String login = Hawk.get("login");
        TvGuideSession guideSession = null;
        if (login != null) {
            guideSession = TvGuideSession.restore(login);
        }

        // Short-circuits left to right, so the subscription check only runs for a session with an
        // id. An expired packet clears mIsAutoLoginRequested inside the check, so onResume then
        // shows the form without logging in. An expires-soon result returns false here and leaves
        // navigation to the dialog.
        if (isAutoLoginRequested && login != null && guideSession != null &&
                guideSession.getId() != null && isSubscriptionPacketValid(true)
                && mSubscriptionCheckResult != SubscriptionCheckResult.TOOK_CONTROL) {
            String languageCode = Hawk.get("language", "en");
            Locale selectedLocale = new Locale(languageCode);

            if (!Locale.getDefault().getLanguage().equals(selectedLocale.getLanguage())) {
                // Passes false so the activity is not recreated, since it finishes right after.
                changeLocale(selectedLocale, false);
            }

            continueToMainActivity();
            FirebaseCrashlytics.getInstance().setUserId(login);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the Bluetooth settings button unless the business rule allows it and an adapter
     * exists. The recommendation dialog is shown only on the run that first stores the probe
     * result.
     */
    private void checkRecommendOnBluetoothSetup() {
        if (BusinessRule.BLUETOOTH_SUPPORT.no()) {
            mBluetoothSettingButton.setVisibility(View.GONE);
            return;
        }

        // The cached result is kept in Hawk across launches, so later resumes only set button
        // visibility.
        int bluetoothAvailability = Hawk.get(KEY_IS_BLUETOOTH_AVAILABLE, -1);

        // Already checked before: no recommendation dialog again
        if (bluetoothAvailability >= 0) {
            mBluetoothSettingButton.setVisibility((bluetoothAvailability == BLUETOOTH_AVAILABLE) ? View.VISIBLE : View.GONE);
            return;
        }

        if (isBluetoothAvailable()) {
            bluetoothAvailability = BLUETOOTH_AVAILABLE;
        } else {
            bluetoothAvailability = BLUETOOTH_ABSENT;
        }

        Hawk.put(KEY_IS_BLUETOOTH_AVAILABLE, bluetoothAvailability);

        mBluetoothSettingButton.setVisibility((bluetoothAvailability == BLUETOOTH_AVAILABLE) ? View.VISIBLE : View.GONE);
        // No adapter means no dialog; the value is stored first so this branch is not probed
        // again.
        if(bluetoothAvailability == BLUETOOTH_ABSENT)
            return;

        FragmentManager fm = getSupportFragmentManager();
        btSettingDialog = new BluetoothSetupRecommendationDialog();
        btSettingDialog.show(fm, "BluetoothSetupRecommendationDialog");

    }

    private boolean isBluetoothAvailable() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (bluetoothAdapter != null);
    }

    private void setupLanguageControls() {
        // Falls back to "ru" and stores it when no language was chosen yet.
        // skipLoginIfAlreadyLoggedIn and login fall back to "en" instead.
        String selectedLanguageCode = Hawk.get("language");
        if (selectedLanguageCode == null) {
            Hawk.put("language", new Locale(DEFAULT_LANGUAGE_CODE).getLanguage());
            selectedLanguageCode = DEFAULT_LANGUAGE_CODE;
        }

        Locale selectedLocale = new Locale(selectedLanguageCode);
        if (!Locale.getDefault().getLanguage().equals(selectedLocale.getLanguage())) {
            changeLocale(selectedLocale);
        }

        // Checks the effective default locale, so any language other than "ru" shows the English
        // mark.
        if (Locale.getDefault().getLanguage().equals(new Locale("ru").getLanguage())) {
            mLanguageRussianCheckMark.setChecked(true);
        } else {
            mLanguageEnglishCheckMark.setChecked(true);
        }
    }

    @OnClick(R.id.language_russian)
    void onRussianSelected() {
        mLanguageRussianCheckMark.setChecked(true);
        mLanguageEnglishCheckMark.setChecked(false);
        Locale locale = new Locale("ru");
        // Stores the choice before changeLocale recreates the activity, so setupLanguageControls
        // in the new instance reads it. Recreation happens even when the language is already
        // Russian.
        Hawk.put("language", locale.getLanguage());

        changeLocale(locale);
    }

    @OnClick(R.id.language_english)
    void onEnglishSelected() {
        mLanguageRussianCheckMark.setChecked(false);
        mLanguageEnglishCheckMark.setChecked(true);
        Locale locale = new Locale("en");
        // Same order as onRussianSelected: store first, then recreate.
        Hawk.put("language", locale.getLanguage());

        changeLocale(locale);
    }

    @OnClick(R.id.settings_wifi)
    void onWifiSettingsSelected() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK opens system settings in its own task, leaving this screen behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent, null);
    }

    @OnClick(R.id.settings_bluetooth)
    void onBluetoothSettingsSelected() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent, null);
    }

    private void setupKeyboard() {
        // The NEXT action on the password field hides the keyboard and moves focus to the remember
        // checkbox. Returning true consumes the action; other actions fall through to the default
        // handling.
        mPasswordEdit.setOnEditorActionListener((view, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_NEXT) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPasswordEdit.getApplicationWindowToken(), 0);
                mRememberCheckBox.requestFocus();
                return true;
            }

            return false;
        });
    }

    /**
     * The optional flag controls recreation: omitted or true recreates the activity, and false
     * keeps it for callers that navigate away immediately.
     */
    private void changeLocale(Locale locale, boolean... recreateMainActivity) {
        // Later Locale.getDefault comparisons in this class depend on this process-wide default.
        Locale.setDefault(locale);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());

        // Refresh localized category names
        TvGuideCategory allChannelsCategory = dataSource.getCategoryById(0L);
        TvGuideCategory favoritesCategory = dataSource.getCategoryById(1000L);
        if (allChannelsCategory != null && favoritesCategory != null) {
            allChannelsCategory.setTitle(getString(R.string.tv_category_item_title_all));
            favoritesCategory.setTitle(getString(R.string.tv_category_item_title_favorites));
        }

        if (recreateMainActivity.length == 0 || recreateMainActivity[0]) {
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There are three cases: remember stored as true fills the form, false clears it, and
        // never stored tries the default SharedPreferences.
        Boolean rememberUser = Hawk.get("remember");
        if (rememberUser != null) {
            mLoginEdit.setText(rememberUser ? Hawk.<String>get("login") : null);
            mPasswordEdit.setText(rememberUser ? Hawk.<String>get("password") : null);
            mRememberCheckBox.setChecked(rememberUser);
            // Locks the fields only when remembered credentials are present, so a blank form stays
            // editable.
            disableLoginEdit(rememberUser && mLoginEdit.getText().length() > 0);

            // Shown only on non-phone devices and only when a login is filled in.
            mClearPersonalDataLink.setVisibility(
                    Utils.isPhoneDevice(this)
                    || mLoginEdit.getText().length() == 0 ? View.GONE : View.VISIBLE);
        } else {
            // Migration runs only when no remember flag was ever stored in Hawk. Here only the
            // flag is written, and login and password reach Hawk after a successful login.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            String login = sharedPref.getString("login", null);
            String password = sharedPref.getString("password", null);

            if(!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
                mLoginEdit.setText(login);
                mPasswordEdit.setText(password);

                Hawk.put("remember", true);
                mIsAutoLoginRequested = true;
                mRememberCheckBox.setChecked(true);
            }
        }

        // mAutoLoginCount is incremented only when auto-login is requested. Attempts run while it
        // is 0 to 6, seven in all.
        if (mIsAutoLoginRequested && mAutoLoginCount++ < 7) {
            executeLogin();
        }

        checkRecommendOnBluetoothSetup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here avoids leaving the fragment dialog attached while paused. Because the
        // probe is cached, it is not shown again on resume.
        if(btSettingDialog != null && btSettingDialog.isVisible())
            btSettingDialog.dismiss();
        btSettingDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The view and handler are null when onCreate finished early, hence both null checks.
        if (mProgressIndicator != null) {
            mProgressIndicator.dismiss();
        }
        // Pending network polls and the expiry auto-continue must not act for a destroyed screen.
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacksAndMessages(null);
        }
        // Also stops the 10-second expiry timer so it cannot navigate from a destroyed screen.
        dismissExpirationDialog();

        super.onDestroy();
    }

    @OnClick(R.id.button_login)
    void executeLogin() {
        if (!Utils.hasNetworkConnection(this)) {
            pollNetworkConnection();
        } else {
            login();
        }
    }

    @OnClick(R.id.unlock_login_edit)
    void unlockLoginEdit() {
        disableLoginEdit(false);
    }

    @OnClick(R.id.clear_personal_data)
    void clearPersonalData() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.message_confirmation_clear_data)
                .setPositiveButton(R.string.button_label_yes, (dialogInterface, i) -> {
                    // Removes the stored credentials; the remember flag is set to false rather
                    // than removed, so onResume clears the fields instead of migrating preferences
                    // again.
                    Hawk.put("remember", false);
                    Hawk.put("login", null);
                    Hawk.put("password", null);

                    // Clears the guide context, favourite channels and playback history kept for
                    // this account.
                    tvGuideContext.clear(dataSource);
                    dataSource.clearFavoriteChannels();
                    playbackHistory.clear();
                    // Switches to contexts 0 and 1 in turn and resets each, leaving context 1
                    // selected.
                    vodDataSourceProvider.switchDataContext(0);
                    VodGuideContext.resetAll();
                    vodDataSourceProvider.switchDataContext(1);
                    VodGuideContext.resetAll();

                    mLoginEdit.setText(null);
                    mPasswordEdit.setText(null);
                    mRememberCheckBox.setChecked(false);
                    disableLoginEdit(false);
                    mClearPersonalDataLink.setVisibility(View.GONE);
                })
                .setNegativeButton(R.string.button_label_no, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.message_confirmation_return_home_screen)
                .setPositiveButton(R.string.button_label_yes, (dialogInterface, i) -> finishAffinity())
                .setNegativeButton(R.string.button_label_no, null)
                .show();
    }

    private void pollNetworkConnection() {
        // Progress is shown again on each poll; showProgress only calls show on the indicator.
        showProgress(R.string.progress_logging_in);

        mMessageHandler.postDelayed(
            () -> {
                if (Utils.hasNetworkConnection(this)) {
                    // The retry counter is reset both on success and when giving up, so each
                    // executeLogin starts a fresh cycle.
                    mTotalLoginRetries = 0;
                    login();
                } else if (mTotalLoginRetries >= MAX_LOGIN_RETRIES) {
                    mTotalLoginRetries = 0;
                    hideProgress();
                    askRetryConfirmation();
                } else {
                    ++mTotalLoginRetries;
                    pollNetworkConnection();
                }
            }, RETRY_INTERVAL_SECONDS * 1000);
    }


    private void login() {
        final String login = mLoginEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();

        // Empty fields show an error without any network call.
        if (!login.isEmpty() && !password.isEmpty()) {
            showProgress(R.string.progress_logging_in);

            // dataSource.login takes a success callback and an error callback.
            dataSource.login(login, password, () -> {
                hideProgress();
                Hawk.put(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, System.currentTimeMillis());
                // Login and password are stored whether or not remember is checked; the flag only
                // decides whether onResume refills them.
                Hawk.put("remember", mRememberCheckBox.isChecked());
                Hawk.put("login", login);
                Hawk.put("password", password);
                FirebaseCrashlytics.getInstance().setUserId(mLoginEdit.getText().toString());
                boolean KEEP_LANGUAGE = false;

                // Compares the server's language with the locally stored one.
                String languageCode = dataSource.getSystemSettings().getLanguageSettingsSet().getSelectedLanguageCode();
                String currentLanguage = Hawk.get("language", "en");
                boolean needChangeLanguage = currentLanguage == null || !currentLanguage.equals(languageCode);
                // Auto-login adopts the server language and navigates without calling
                // isSubscriptionPacketValid.
                if (mIsAutoLoginRequested) {
                    Locale selectedLocale;
                    if (needChangeLanguage) {
                        Hawk.put("language", languageCode);
                        selectedLocale = new Locale(languageCode);
                    } else {
                        selectedLocale = new Locale(currentLanguage);
                    }

                    if (!Locale.getDefault().getLanguage().equals(selectedLocale.getLanguage())) {
                        changeLocale(selectedLocale, KEEP_LANGUAGE);
                    }

                    continueToMainActivity();
                    finish();
                } else if (needChangeLanguage) {
                    dataSource.setLanguageSetting(currentLanguage,
                    () -> {
                        // When the check returns false the expired dialog shows and the user stays
                        // here. When it returns TOOK_CONTROL, the expires-soon dialog navigates on
                        // OK or after 10 seconds.
                        if (isSubscriptionPacketValid(true)
                                && mSubscriptionCheckResult != SubscriptionCheckResult.TOOK_CONTROL) {
                            changeLocale(new Locale(currentLanguage), KEEP_LANGUAGE);
                            continueToMainActivity();
                            finish();
                        }
                    },
                    dse -> {
                        hideProgress();
                        showError(dse.message(getString(R.string.error_login_generic)));
                    });
                } else {
                    if (isSubscriptionPacketValid(true)
                            && mSubscriptionCheckResult != SubscriptionCheckResult.TOOK_CONTROL) {
                        changeLocale(new Locale(currentLanguage), KEEP_LANGUAGE);
                        continueToMainActivity();
                        finish();
                    }
                }
            },
            error -> {
                // Server-category errors retry on the next fallback API server. Each retry
                // re-reads the fields and shows progress again.
                if (error.category() == DataExceptionCategory.SERVER) {
                    if(apiServerChangeCounter == -1)
                        apiServerChangeCounter = dataSource.getSystemSettings().getApiServersSet().getApiServers().size();
                    apiServerChangeCounter--;
                    if(apiServerChangeCounter > 0) {
                        dataSource.switchToNextFallbackApiServer();
                        login();
                    } else {
                        hideProgress();
                        showError(error.message(getString(R.string.error_login_generic)));
                    }
                } else {
                    hideProgress();
                    // Restores the language controls from storage; this may recreate the activity
                    // if the default locale differs.
                    setupLanguageControls();
                    showError(error.message(getString(R.string.error_login_generic)));
                }
            }
            );
        } else {
            showError(R.string.error_message_empty_login_or_password);
        }
    }

    /**
     * Unsubscribes the timer before dismissing, so a pending tick cannot navigate afterwards.
     */
    private void dismissExpirationDialog() {
        if (expirationDialog != null) {
            if (expirationTimerSubscription != null && !expirationTimerSubscription.isUnsubscribed()) {
                expirationTimerSubscription.unsubscribe();
            }

            // Skips dismiss when the window is already going away. The field is still cleared so
            // the timer tick sees no dialog.
            if (!isFinishing() && !isDestroyed()) {
                expirationDialog.dismiss();
            }

            expirationDialog = null;
        }
    }

    /**
     * Returns false only when the packet has already expired. With showWarning and under three
     * days left, it shows a dialog that takes over navigation and returns true with TOOK_CONTROL.
     */
    private boolean isSubscriptionPacketValid(boolean showWarning) {
        Long expiration;
        // Reset on every call. When the business rule turns the check off, it returns true with
        // UNKNOWN and stores nothing.
        mSubscriptionCheckResult = SubscriptionCheckResult.UNKNOWN;

        if(BusinessRule.CHECK_IF_SUBSCRIPTION_EXPIRED.no())
            return true;

        Hawk.put(SubscriptionHelper.STORE_KEY_LAST_CHECK_TIME, System.currentTimeMillis());

        if (dataSource.getAccount() != null) {
            expiration = dataSource.getAccount().getPacketExpirationUnixTimeSeconds();
        } else {
            expiration = null;
        }

        // A missing account or missing expiry counts as valid.
        if (expiration == null) {
            mSubscriptionCheckResult = SubscriptionCheckResult.POSITIVE;
            return true;
        }

        // The account gives seconds since the epoch; for example, 1000 seconds becomes 1,000,000
        // ms.
        long expirationMillis = expiration * 1000;
        long timeDiff = expirationMillis - System.currentTimeMillis();

        // Warn when less than three days are left
        if (showWarning && timeDiff > 0 && timeDiff < 259200000L) {
            List<ServiceContact> serviceContacts = dataSource.getServiceContacts();
            String timespanString = DateUtils.getRelativeTimeSpanString(timeDiff,
                    TimeZone.getDefault().getRawOffset(), DateUtils.DAY_IN_MILLIS).toString().toLowerCase();
            String expirationString = String.format("%s, %s",
                    timespanString,
                    expirationDateFormatter.print(expirationMillis));

            // Uses the first service contact when any exist; otherwise it shows the message
            // without contacts.
            expirationDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(serviceContacts.isEmpty() ?
                            getString(R.string.message_packed_expires_soon, expirationString) :
                            getString(R.string.message_packed_expires_soon_with_contact, expirationString,
                                      serviceContacts.get(0).getPhone(),
                                      serviceContacts.get(0).getEmail(),
                                      serviceContacts.get(0).getUrl()))
                .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> {
                    dismissExpirationDialog();
                    continueToMainActivity();
                    finish();
                })
                .create();
            expirationDialog.show();

            // The timer runs on a new thread and delivers on the main thread. If the dialog is
            // still pending after 10 seconds, it navigates as OK would.
            expirationTimerSubscription = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (expirationDialog != null) {
                        continueToMainActivity();
                        dismissExpirationDialog();
                        finish();
                    }
                });

            Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, false);
            mSubscriptionCheckResult = SubscriptionCheckResult.TOOK_CONTROL;
            return true;
        } else if (timeDiff < 0) {
            subscriptionExpiredMessage();
            Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, true);
            // Stops onResume from retrying auto-login into an expired account.
            mIsAutoLoginRequested = false;
            mSubscriptionCheckResult = SubscriptionCheckResult.NEGATIVE;
            return false;
        } else {
            Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, false);
            mSubscriptionCheckResult = SubscriptionCheckResult.POSITIVE;
            return true;
        }
    }

    /**
     * Chooses the phone or TV guide screen. It does not finish this activity, so each caller does.
     */
    private void continueToMainActivity() {
        if (Utils.isPhoneDevice(this)) {
            startActivity(new Intent(LoginImplActivity.this, TvGuidePhoneMainActivity.class));
        } else {
            startActivity(new Intent(LoginImplActivity.this, TvGuideActivity.class));
        }
    }

    private void subscriptionExpiredMessage() {
        // Shows the first service contact when any exist; OK only closes the dialog and the user
        // stays on the login screen.
        List<ServiceContact> serviceContacts = dataSource.getServiceContacts();
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_name))
            .setMessage(serviceContacts.isEmpty() ?
                        getString(R.string.message_package_expired) :
                        getString(R.string.message_package_expired_with_contact,
                                  serviceContacts.get(0).getPhone(),
                                  serviceContacts.get(0).getEmail(),
                                  serviceContacts.get(0).getUrl()))
            .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> dialogInterface.dismiss())
            .show();
    }

    public void showProgress(int messageId) {
        // The guard stops callbacks that arrive after the screen closes from touching its window.
        // The message id is not used.
        if (!isFinishing() && !isDestroyed()) {
            mProgressIndicator.show();
        }
    }

    public void hideProgress() {
        if (!isFinishing() && !isDestroyed()) {
            mProgressIndicator.dismiss();
        }
    }

    public void showError(String message) {
        if (!isFinishing() && !isDestroyed()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.button_label_ok, null)
                .show();
        }
    }

    public void showError(int messageId) {
        if (!isFinishing() && !isDestroyed()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(messageId)
                .setPositiveButton(R.string.button_label_ok, null)
                .show();
        }
    }

    /**
     * Retry reruns executeLogin, which checks the network again and may start a new polling cycle.
     */
    public void askRetryConfirmation() {
        if (!isFinishing() && !isDestroyed()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.failure_logging_in_no_network_connection_retry)
                .setPositiveButton(R.string.button_label_retry, (dialogInterface, i) -> executeLogin())
                .setNegativeButton(R.string.button_label_no, null)
                .show();
        }
    }

    /**
     * Phones return at once, so their fields always stay editable. On other devices, disabling
     * locks both fields and shows the unlock link, while enabling focuses the login field.
     */
    private void disableLoginEdit(boolean disable) {
        if (Utils.isPhoneDevice(this)) {
            return;
        }

        mLoginEdit.setEnabled(!disable);

        if (!disable) {
            mLoginEdit.requestFocus();
        }

        mPasswordEdit.setEnabled(!disable);
        mUnlockLoginEditLink.setVisibility(disable ? View.VISIBLE : View.GONE);
    }

    /**
     * UNKNOWN covers no check yet or the check being turned off. NEGATIVE means expired.
     * TOOK_CONTROL means the expiry dialog owns navigation.
     */
    private enum SubscriptionCheckResult {
        UNKNOWN,
        POSITIVE,
        NEGATIVE,
        TOOK_CONTROL
    }
}
