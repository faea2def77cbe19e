/*
 * A text view used as a progress overlay, gone from construction until show, which makes it
 * visible with an optional message; dismiss hides it, and isShowing reads the visibility.
 */
package org.garrivel.android.tvlab.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Progress message laid over a screen. It is hidden until shown.
 */
public class ProgressModalView extends TextView {

    public ProgressModalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void show() {
        setText(null);
        setVisibility(View.VISIBLE);
    }

    public void show(int messageResId) {
        // A resource id of 0 shows no text instead of a lookup.
        setText(messageResId != 0 ? getContext().getString(messageResId) : null);
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
