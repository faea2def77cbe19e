/*
 * Binds the three code fields of the parent-code dialog to their EditText views by id under a
 * given root view. unbind nulls those fields. It may run only once; a second call throws because
 * the stored target is already null. Each lookup throws if its view is missing or is not an
 * EditText.
 */
package org.garrivel.android.tvlab.settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.garrivel.android.tvlab.R;

public class ParentCodePreference$ParentCodeDialogFragment_ViewBinding implements Unbinder {
  private ParentCodePreference.ParentCodeDialogFragment target;

  @UiThread
  public ParentCodePreference$ParentCodeDialogFragment_ViewBinding(ParentCodePreference.ParentCodeDialogFragment target, View source) {
    this.target = target;

    target.oldCodeEdit = Utils.findRequiredViewAsType(source, R.id.oldCodeEdit, "field 'oldCodeEdit'", EditText.class);
    target.newCodeEdit = Utils.findRequiredViewAsType(source, R.id.newCodeEdit, "field 'newCodeEdit'", EditText.class);
    target.newCodeConfirmEdit = Utils.findRequiredViewAsType(source, R.id.newCodeConfirmEdit, "field 'newCodeConfirmEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentCodePreference.ParentCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldCodeEdit = null;
    target.newCodeEdit = null;
    target.newCodeConfirmEdit = null;
  }
}
