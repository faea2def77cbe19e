package org.garrivel.android.tvlab.app;

/**
 * Keys of the application parameters kept in Hawk.
 */
public enum AppParameterKey {
    INSTANCE_ID
}
