package org.garrivel.android.tvlab.framework;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * Shares the app's files with other apps, such as the package installer.
 */
public class GenericFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
