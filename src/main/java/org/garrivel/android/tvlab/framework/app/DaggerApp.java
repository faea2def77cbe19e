package org.garrivel.android.tvlab.framework.app;

import org.garrivel.android.tvlab.app.dependencies.AppComponent;

/**
 * An application that holds the Dagger component.
 */
public interface DaggerApp {
    AppComponent getAppComponent();
}
