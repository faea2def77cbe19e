package org.garrivel.android.tvlab.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.garrivel.android.tvlab.R;

public final class Utils {

    private Utils() {
    }

    /**
     * The theme that carries the font size. The app defines one size.
     */
    public static int getFontSizeTheme(Context context) {
        return R.style.AppTheme;
    }

    /**
     * Any device whose UI mode is not television counts as a phone.
     */
    public static boolean isPhoneDevice(Context context) {
        int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiModeType != Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
