/*
 * Connects ServiceAdditionActivity to its layout. The constructor looks up the three annotated
 * views by id, stores them in the activity's fields and wires the OK button to onButtonClick.
 * unbind reverses this and may be called only once. The one-argument constructor searches from the
 * activity's decor view, so it must run after setContentView.
 */
package org.garrivel.android.tvlab.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;

public class ServiceAdditionActivity_ViewBinding implements Unbinder {
  private ServiceAdditionActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View view7f0b0369;

  public ServiceAdditionActivity_ViewBinding(ServiceAdditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAdditionActivity_ViewBinding(final ServiceAdditionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces here rather than as a later null.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.service_addition_message, "field 'messageView'", TextView.class);
    target.stepCounterView = Utils.findRequiredViewAsType(source, R.id.service_addition_step_counter, "field 'stepCounterView'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.service_addition_progress, "field 'progressView'", ProgressModalView.class);
    view = Utils.findRequiredView(source, R.id.service_addition_button_ok, "method 'onButtonClick'");
    view7f0b0369 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceAdditionActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.stepCounterView = null;
    target.progressView = null;

    view7f0b0369.setOnClickListener(null);
    view7f0b0369 = null;
  }
}
