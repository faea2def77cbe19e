package org.garrivel.android.tvlab.framework.app;

import android.content.Context;

import org.garrivel.android.tvlab.app.dependencies.AppComponent;

/**
 * Dependency utility: the component of the running application.
 */
public final class DU {

    private DU() {
    }

    public static AppComponent with(Context context) {
        return ((DaggerApp) context.getApplicationContext()).getAppComponent();
    }
}
