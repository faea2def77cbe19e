/*
 * Binds the trial subscription activity's phone and email inputs and its progress indicator to
 * views found by id. It searches the window's decor view by default. unbind nulls the three
 * fields, and a second unbind call throws because the stored target is already cleared.
 */
package org.garrivel.android.tvlab.subscription;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;

public class TrialSubscriptionActivity_ViewBinding implements Unbinder {
  private TrialSubscriptionActivity target;

  @UiThread
  public TrialSubscriptionActivity_ViewBinding(TrialSubscriptionActivity target) {
    // The content view must be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialSubscriptionActivity_ViewBinding(TrialSubscriptionActivity target, View source) {
    this.target = target;

    target.phoneNumberInput = Utils.findRequiredViewAsType(source, R.id.trial_subscription_name_phone, "field 'phoneNumberInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.trial_subscription_email, "field 'emailInput'", EditText.class);
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.trial_subscription_progress_indicator, "field 'mProgressIndicator'", ProgressModalView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialSubscriptionActivity target = this.target;
    // This check turns a repeated unbind into an immediate error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberInput = null;
    target.emailInput = null;
    target.mProgressIndicator = null;
  }
}
