/*
 * Screen that walks the user through installing the add-on packages one at a time, using
 * ServiceAdditionInstaller both for the installed-state check and for the download. Each onResume
 * recomputes the state on the spot. When nothing is left it hands over to LoginImplActivity and
 * closes; otherwise it shows a step counter. The OK button downloads the next package and launches
 * the system installer, so returning from that installer triggers onResume again and advances the
 * counter.
 */
package org.garrivel.android.tvlab.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;

public class ServiceAdditionActivity extends AppCompatActivity {
    @BindView(R.id.service_addition_message)
    TextView messageView;
    @BindView(R.id.service_addition_step_counter)
    TextView stepCounterView;
    @BindView(R.id.service_addition_progress)
    ProgressModalView progressView;

    /**
     * Created in onCreate, so onResume and the click handler can rely on it being set. It keeps
     * the package list and the installed count between resumes.
     */
    private ServiceAdditionInstaller installer;

    /**
     * CLEAR_TOP brings an existing instance of this screen to the front and removes the activities
     * above it, instead of stacking another copy.
     */
    public static void startWith(Context context) {
        context.startActivity(
                new Intent(context, ServiceAdditionActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @OnClick(R.id.service_addition_button_ok)
    void onButtonClick() {
        if (installer.isInstallationRequired()) {
            // The spinner stays up until the installer reports completion. It is dismissed on
            // success and on failure, because onFinished runs in either case; on failure it runs
            // after showError.
            progressView.show();
            installer.installNextPackage(
                    () -> progressView.dismiss(),
                    this::showError);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_addition_activity);
        ButterKnife.bind(this);

        installer = new ServiceAdditionInstaller(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // updateState runs on this thread, so the spinner is shown and dismissed within this same
        // call.
        progressView.show();
        installer.updateState();
        progressView.dismiss();

        // Nothing is left to install, so the user goes on to login and this screen is finished so
        // Back cannot return to it.
        if (!installer.isInstallationRequired()) {
            startActivity(new Intent(this, LoginImplActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            // Once at least one package is in place, the message switches to the text for later
            // steps.
            if (installer.currentStep() > 0) {
                messageView.setText(R.string.message_service_addition_installation_subsequent);
            }
            // Steps are shown one-based. With 1 of 3 packages installed, currentStep() is 1 and
            // the counter reads 2/3. Locale.US keeps the digits ASCII whatever the device locale.
            stepCounterView.setText(
                    String.format(Locale.US, "%d/%d",
                            installer.currentStep() + 1,
                            installer.totalSteps()));
        }
    }

    public void showError(String message) {
        // A download callback may arrive after the screen has closed, so the dialog is only built
        // while the activity is still alive.
        if (!isFinishing() && !isDestroyed()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(R.string.button_label_ok, null)
                    .show();
        }
    }
}
