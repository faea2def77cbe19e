/*
 * Provides a settings entry that opens a dialog for changing a parent protection code, and reports
 * through the AppMenuPane methods whether it has received focus. The preference itself only fixes
 * the dialog's layout and button labels. The nested dialog fragment binds the three code fields.
 * When the dialog closes with the positive button, it checks that the new code and its
 * confirmation match, then passes the old and new codes to changeParentCode. Success dismisses the
 * fragment, and failure shows a centered long toast.
 */
package org.garrivel.android.tvlab.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.appmenu.AppMenuPane;
import org.garrivel.android.tvlab.framework.app.DU;

public class ParentCodePreference extends DialogPreference implements AppMenuPane {

    /**
     * Set to true by onFocusSent and never cleared in this class, so isFocusReceived stays true
     * for the rest of this object's life.
     */
    private boolean mHasFocus;

    public ParentCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.change_parent_code_dialog);
        setPositiveButtonText(R.string.dialog_button_ok);
        setNegativeButtonText(R.string.dialog_button_cancel);
    }

    /**
     * Only delegates; the value is the layout set by setDialogLayoutResource in the constructor.
     */
    @Override
    public int getDialogLayoutResource() {
        return super.getDialogLayoutResource();
    }

    @Override
    public void onFocusSent() {
        mHasFocus = true;
    }

    @Override
    public boolean isFocusReceived() {
        return mHasFocus;
    }

    public static class ParentCodeDialogFragment extends PreferenceDialogFragmentCompat {

        @BindView(R.id.oldCodeEdit)
        EditText oldCodeEdit;
        @BindView(R.id.newCodeEdit)
        EditText newCodeEdit;
        @BindView(R.id.newCodeConfirmEdit)
        EditText newCodeConfirmEdit;

        /**
         * Stores the preference key under ARG_KEY, which PreferenceDialogFragmentCompat uses to
         * find the preference this dialog belongs to.
         */
        public static ParentCodeDialogFragment newInstance(String key) {
            final ParentCodeDialogFragment fragment = new ParentCodeDialogFragment();
            final Bundle b = new Bundle(1);
            b.putString(ARG_KEY, key);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            View view = super.onCreateDialogView(context);
            // Binding happens here, on the inflated view, so the three EditText fields are set
            // before onDialogClosed reads them.
            ButterKnife.bind(this, view);
            view.requestFocus();
            return view;
        }

        @Override
        public void onDialogClosed(boolean isChanged) {

            // Only the positive button applies the new code
            if (!isChanged) {
                return;
            }
            // Texts are compared exactly, so two empty fields count as matching and are sent on;
            // the old code is not checked here but passed to changeParentCode.
            if (!newCodeEdit.getText().toString().equals(newCodeConfirmEdit.getText().toString())) {
                Toast.makeText(getContext(),
                        R.string.preferences_user_category_parents_code_dialog_message_codes_not_equals,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Taken once before the asynchronous call, so the error callback uses this context
                // instead of asking the fragment for one later.
                final Context ctx = requireContext();
                DU.with(requireActivity()).getTvDataSource().changeParentCode(oldCodeEdit.getText().toString(), newCodeEdit.getText().toString(), this::dismiss,
                        e -> {
                            Toast toast = Toast.makeText(
                                    ctx,
                                    e.message(ctx.getString(R.string.error_cannot_change_protection_code)),
                                    Toast.LENGTH_LONG
                            );
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // Text toasts have no view on recent Android versions
                            if (toast.getView() != null) {
                                toast.getView().setBackgroundColor(ContextCompat.getColor(ctx, R.color.red_400));
                            }
                            toast.show();
                        });
            }
        }
    }
}
