/*
 * A view contract: it takes its presenter, hides progress, shows an error dialog with optional
 * click listeners, and logs out.
 */
package org.garrivel.android.tvlab.framework.mvp;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public interface MvpView<P> {

    void setPresenter(P presenter);

    void dismissProgress();

    AlertDialog showError(String errMessage, DialogInterface.OnClickListener... listener);

    void logout();
}
