/*
 * Base presenter that holds the activity and view and turns a DataException into a message for the
 * user. One handleError overload shows the message in the view's error dialog and may log out from
 * the OK button. The other hands the message string to a caller-supplied action and never logs
 * out. Both hide progress first and choose the message the same way for each error kind.
 */
package org.garrivel.android.tvlab.framework.mvp;

import android.app.Activity;
import android.content.DialogInterface;

import com.orhanobut.hawk.Hawk;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.data.exception.DataException;
import org.garrivel.android.tvlab.subscription.SubscriptionHelper;

import rx.functions.Action1;

public abstract class MvpBasePresenter<T extends MvpView<MvpPresenter>> implements MvpPresenter {

    protected final Activity mContext;
    protected final T         mView;

    public MvpBasePresenter(Activity context, T view) {
        this.mContext = context;
        this.mView = view;
    }

    protected T getView() {
        return mView;
    }

    @Override
    public void start() {
    }

    public void logoutOnError() {
        mView.logout();
    }

    /**
     * Only the first resource id is used, and any further ids are ignored. With a null exception,
     * that string becomes the message, or the generic error string when no id is given. Example:
     * handleError(null) shows the generic error, and handleError(null, a, b) shows string a.
     */
    public void handleError(DataException ex, int... resIds) {

        mView.dismissProgress();
        if (ex == null) {
            String msg = resIds.length > 0 ? mContext.getString(resIds[0]) : mContext.getString(R.string.error_message_generic);
            mView.showError(msg, (dialog, which) -> dialog.dismiss());
        } else {
            switch (ex.kind()) {
                case USER_SESSION_INVALID:
                    mView.showError(ex.message(mContext.getString(R.string.error_message_ssid_invalid)),
                            (dialog, which) -> logoutOnError());
                    break;

                // Marks the account as expired in Hawk before the dialog appears, so the flag is
                // stored even if the user never taps OK.
                case CONTRACT_INACTIVE:
                    Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, true);
                    mView.showError(SubscriptionHelper.messageOnContractInactive(mContext, ex.message()),
                            new DialogInterface.OnClickListener[]{(dialog, which) -> logoutOnError()});
                    break;

                // Other kinds log out on OK only when their kind reports shouldLogout; the dialog
                // is dismissed either way.
                default:
                    String msg = resIds.length > 0 ? ex.message(mContext.getString(resIds[0])) : ex.message(mContext.getString(R.string.error_message_generic));
                    mView.showError(msg,
                            (dialog, which) -> {
                                if (ex.kind().shouldLogout()) {
                                    logoutOnError();
                                }
                                dialog.dismiss();
                            });
                    break;
            }
        }
    }

    /**
     * errorAction must not be null; it receives exactly one message per call.
     */
    public void handleError(DataException ex, Action1<String> errorAction, int... resIds) {

        mView.dismissProgress();
        if (ex == null) {
            errorAction.call(resIds.length > 0 ? mContext.getString(resIds[0]) : mContext.getString(R.string.error_message_generic));
        } else {
            switch (ex.kind()) {
                // Unlike the dialog overload, a session error here does not lead to logout.
                case USER_SESSION_INVALID:
                    errorAction.call(ex.message(mContext.getString(R.string.error_message_ssid_invalid)));
                    break;

                case CONTRACT_INACTIVE:
                    Hawk.put(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED, true);
                    errorAction.call(SubscriptionHelper.messageOnContractInactive(mContext, ex.message()));
                    break;

                default:
                    errorAction.call(resIds.length > 0 ? ex.message(mContext.getString(resIds[0])) : ex.message(mContext.getString(R.string.error_message_generic)));
                    break;
            }
        }
    }

}
