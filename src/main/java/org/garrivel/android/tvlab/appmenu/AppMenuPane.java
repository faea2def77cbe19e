package org.garrivel.android.tvlab.appmenu;

/**
 * A pane of the app menu that can take the focus.
 */
public interface AppMenuPane {
    void onFocusSent();

    boolean isFocusReceived();
}
