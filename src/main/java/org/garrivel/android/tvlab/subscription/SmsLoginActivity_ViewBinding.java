/*
 * Connects SmsLoginActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each view by ID, failing if one is missing or of
 * the wrong type. It routes login button clicks through a debouncing listener to onLoginClick.
 * unbind clears the fields and the listener and can run only once.
 */
package org.garrivel.android.tvlab.subscription;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  private View view14f4;

  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.sms_login_code, "field 'smsCode'", EditText.class);
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.sms_login_progress_indicator, "field 'mProgressIndicator'", ProgressModalView.class);
    view = Utils.findRequiredView(source, R.id.sms_login_button, "method 'onLoginClick'");
    view14f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsCode = null;
    target.mProgressIndicator = null;

    view14f4.setOnClickListener(null);
    view14f4 = null;
  }
}
