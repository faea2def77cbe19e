/*
 * Wires the login activity to its layout through Butter Knife. The constructor looks up each view
 * by id under a root view, stores views into the activity's fields, and attaches debounced click
 * listeners that call the activity's handlers. unbind reverses this: it nulls the activity's
 * fields and detaches every listener. It must be called at most once per binding, and the binding
 * cannot be reused afterwards.
 */
package org.garrivel.android.tvlab.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;

public class LoginImplActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  private LoginImplActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener. For the
   * Wi-Fi and login buttons they are the only reference kept, since the activity has no field for
   * those views.
   */
  private View view7f0b0531;

  private View view7f0b0530;

  private View view7f0b0532;

  private View view7f0b052f;

  private View view7f0b0533;

  private View view7f0b0535;

  private View view7f0b0534;

  private View view7f0b052e;

  /**
   * The activity's content view must already be set, because lookups start from the window's decor
   * view and a missing required view makes the lookup throw.
   */
  @UiThread
  public LoginImplActivity_ViewBinding(LoginImplActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginImplActivity_ViewBinding(final LoginImplActivity target, View source) {
    this.target = target;

    View view;
    // The quoted strings only name the field in the error raised when a view is missing or has
    // another type.
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.login_form_submission_progress, "field 'mProgressIndicator'", ProgressModalView.class);
    target.mLoginEdit = Utils.findRequiredViewAsType(source, R.id.edit_login, "field 'mLoginEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPasswordEdit'", EditText.class);
    target.mRememberCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_remember, "field 'mRememberCheckBox'", CheckBox.class);
    // The lookup and the cast are separate steps because the same view serves both as a field and
    // as a click target. If the layout view is not a LoginCheckboxLanguage, the cast throws.
    view = Utils.findRequiredView(source, R.id.language_english, "field 'mLanguageEnglishCheckMark' and method 'onEnglishSelected'");
    target.mLanguageEnglishCheckMark = Utils.castView(view, R.id.language_english, "field 'mLanguageEnglishCheckMark'", LoginCheckboxLanguage.class);
    view7f0b0531 = view;
    // Debouncing suppresses repeated rapid clicks, so a double tap fires onEnglishSelected once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglishSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_russian, "field 'mLanguageRussianCheckMark' and method 'onRussianSelected'");
    target.mLanguageRussianCheckMark = Utils.castView(view, R.id.language_russian, "field 'mLanguageRussianCheckMark'", LoginCheckboxLanguage.class);
    view7f0b0530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRussianSelected();
      }
    });
    target.mAppWebLink = Utils.findRequiredViewAsType(source, R.id.about_link, "field 'mAppWebLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unlock_login_edit, "field 'mUnlockLoginEditLink' and method 'unlockLoginEdit'");
    target.mUnlockLoginEditLink = Utils.castView(view, R.id.unlock_login_edit, "field 'mUnlockLoginEditLink'", TextView.class);
    view7f0b0532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockLoginEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_free_trial, "field 'mTrialSubscriptionButton' and method 'onTrialSubscriptionClicked'");
    target.mTrialSubscriptionButton = Utils.castView(view, R.id.button_free_trial, "field 'mTrialSubscriptionButton'", TextView.class);
    view7f0b052f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that receives the clicked view; the others take no arguments.
        target.onTrialSubscriptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_personal_data, "field 'mClearPersonalDataLink' and method 'clearPersonalData'");
    target.mClearPersonalDataLink = Utils.castView(view, R.id.clear_personal_data, "field 'mClearPersonalDataLink'", TextView.class);
    view7f0b0533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPersonalData();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_bluetooth, "field 'mBluetoothSettingButton' and method 'onBluetoothSettingsSelected'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.mBluetoothSettingButton = view;
    view7f0b0535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBluetoothSettingsSelected();
      }
    });
    // Only a listener is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.settings_wifi, "method 'onWifiSettingsSelected'");
    view7f0b0534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiSettingsSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'executeLogin'");
    view7f0b052e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.executeLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginImplActivity target = this.target;
    // A second unbind call fails here instead of running the rest, because target was nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a failure part-way still leaves the binding marked
    // as cleared.
    this.target = null;

    target.mProgressIndicator = null;
    target.mLoginEdit = null;
    target.mPasswordEdit = null;
    target.mRememberCheckBox = null;
    target.mLanguageEnglishCheckMark = null;
    target.mLanguageRussianCheckMark = null;
    target.mAppWebLink = null;
    target.mUnlockLoginEditLink = null;
    target.mTrialSubscriptionButton = null;
    target.mClearPersonalDataLink = null;
    target.mBluetoothSettingButton = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity, so the
    // views no longer hold a reference to it.
    view7f0b0531.setOnClickListener(null);
    view7f0b0531 = null;
    view7f0b0530.setOnClickListener(null);
    view7f0b0530 = null;
    view7f0b0532.setOnClickListener(null);
    view7f0b0532 = null;
    view7f0b052f.setOnClickListener(null);
    view7f0b052f = null;
    view7f0b0533.setOnClickListener(null);
    view7f0b0533 = null;
    view7f0b0535.setOnClickListener(null);
    view7f0b0535 = null;
    view7f0b0534.setOnClickListener(null);
    view7f0b0534 = null;
    view7f0b052e.setOnClickListener(null);
    view7f0b052e = null;
  }
}
