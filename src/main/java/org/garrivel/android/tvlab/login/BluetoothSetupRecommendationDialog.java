/*
 * A dialog fragment that shows the app name as title and a recommendation to pair the Bluetooth
 * remote, with one OK button.
 */
package org.garrivel.android.tvlab.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.garrivel.android.tvlab.R;

/**
 * Recommends pairing the Bluetooth remote control.
 */
public class BluetoothSetupRecommendationDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built in onCreateDialog, so DialogFragment recreates the dialog after a configuration
        // change. requireContext throws if the fragment is not attached. The OK button has no
        // listener, so a click only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(R.string.message_bluetooth_setup_recommendation)
                .setPositiveButton(R.string.button_label_ok, null)
                .create();
    }
}
