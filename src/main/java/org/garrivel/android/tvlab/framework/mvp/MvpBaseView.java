/*
 * Base view that owns the progress and error UI for one activity. Progress goes to a
 * ProgressModalView when getProgressModal returns one; otherwise it goes to a ProgressDialog that
 * dismissProgress discards and showProgress recreates on demand. Errors go to an animated message
 * view when one exists and no click listener is passed; otherwise they go to a single alert dialog
 * that replaces any one still showing. In this class both hooks return null, so the dialog paths
 * are taken unless a subclass overrides them.
 */
package org.garrivel.android.tvlab.framework.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.view.ProgressModalView;
import org.garrivel.android.tvlab.login.LoginImplActivity;

public abstract class MvpBaseView implements MvpView<MvpPresenter> {

    protected Activity      mContext;
    private   AlertDialog   mErrorDialog;
    /**
     * Created in the constructor, set to null by dismissProgress and rebuilt lazily by the
     * showProgress overloads.
     */
    private   ProgressDialog  mProgressDialog;

    public MvpBaseView(Activity context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    public void showProgress(int messageResId) {

        // Nothing is shown while the activity is finishing or destroyed.
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {

            ProgressModalView pm = getProgressModal();
            if (pm != null) {
                pm.show(messageResId);
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // A resource id of 0 means no message and sets an empty string.
                mProgressDialog.setMessage(messageResId != 0 ? mProgressDialog.getContext().getString(messageResId) : "");
                mProgressDialog.show();
            }
        }
    }

    public void showProgress() {

        if (!mContext.isFinishing() && !mContext.isDestroyed()) {

            ProgressModalView pm = getProgressModal();
            if (pm != null) {
                pm.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                }
                // Clears any message left on a dialog that an earlier showProgress(int) set and
                // that was not dismissed since.
                mProgressDialog.setMessage(null);
                mProgressDialog.show();
            }
        }
    }

    public void dismissProgress() {

        ProgressModalView pm = getProgressModal();
        if (pm != null) {
            pm.dismiss();

        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // The base context under the dialog's wrapper is checked; when it is a finishing
                // or destroyed activity, the dismiss call is skipped.
                Context context = ((ContextWrapper) mProgressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dismissWithExceptionHandling(mProgressDialog);
                    }
                } else {
                    dismissWithExceptionHandling(mProgressDialog);
                }
            }
            // Cleared even when the dismiss was skipped, so the next showProgress builds a fresh
            // dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Exceptions from dismiss are swallowed, so dismissProgress does not throw from this call.
     */
    private void dismissWithExceptionHandling(ProgressDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    public AlertDialog showError(int resId, DialogInterface.OnClickListener... listener) {

        dismissProgress();

        // With a message view and no listener, the text goes to the toast path and null is
        // returned; passing any listener forces the dialog.
        if (getAnimatedMessageView() != null && listener.length == 0) {
            showAnimatedToast(resId);
            return null;
        } else {

            try {
                // Only one error dialog is kept: a visible earlier one is closed before the new
                // one replaces it in mErrorDialog.
                if (mErrorDialog != null && mErrorDialog.isShowing()) {
                    mErrorDialog.dismiss();
                }

                // Only the first listener is attached to the OK button; with none, OK just closes
                // the dialog.
                mErrorDialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.app_name)
                        .setMessage(resId)
                        .setPositiveButton(R.string.button_label_ok, listener.length > 0 ? listener[0] : null)
                        .show();

                return mErrorDialog;

            } catch (Exception ex) {
                // Any failure while building or showing the dialog returns null instead of
                // throwing.
                return null;
            }
        }
    }

    /**
     * Same flow as the resource-id overload, with the text given directly.
     */
    public AlertDialog showError(String errMessage, DialogInterface.OnClickListener... listener) {

        dismissProgress();

        if (getAnimatedMessageView() != null && listener.length == 0) {
            showAnimatedToast(errMessage);
            return null;
        } else {

            try {
                if (mErrorDialog != null && mErrorDialog.isShowing()) {
                    mErrorDialog.dismiss();
                }

                mErrorDialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.app_name)
                        .setMessage(errMessage)
                        .setPositiveButton(R.string.button_label_ok, listener.length > 0 ? listener[0] : null)
                        .show();

                return mErrorDialog;

            } catch (Exception ex) {
                return null;
            }
        }
    }


    /**
     * Both one-argument forms pass a 4200 ms timeout with autoDismiss false.
     */
    public void showAnimatedToast(int resId) {
        showAnimatedToast(mContext.getString(resId), 4200, false);
    }

    public void showAnimatedToast(String text) {
        showAnimatedToast(text, 4200, false);
    }

    public void showAnimatedToast(String text, long visibilityTimeout, boolean autoDismiss) {

        TextView messageView = getAnimatedMessageView();
        if (messageView == null) return;
    }

    public void hideAnimatedToast() {
        TextView messageView = getAnimatedMessageView();
        if (messageView == null) return;
        messageView.setVisibility(View.GONE);
    }

    /**
     * Hook returning null here; a subclass that returns a view sends listener-less showError calls
     * to the toast path.
     */
    public TextView getAnimatedMessageView() {
        return null;
    }

    /**
     * Hook returning null here; a non-null modal takes over from the ProgressDialog in
     * showProgress and dismissProgress.
     */
    public ProgressModalView getProgressModal() {
        return null;
    }

    public void logout() {

        // Does nothing unless the view's activity is a FragmentActivity, which is finished after
        // LoginImplActivity is started.
        if (!(mContext instanceof FragmentActivity)) return;

        Intent intent = new Intent(mContext, LoginImplActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LoginImplActivity.INTENT_EXTRA_RESET_LOGIN, false);
        intent.putExtra(LoginImplActivity.INTENT_EXTRA_AUTO_LOGIN, false);
        mContext.startActivity(intent);
        ((FragmentActivity) mContext).finish();
    }

}
