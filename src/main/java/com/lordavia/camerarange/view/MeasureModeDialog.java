/*
 * Builds an AlertDialog around dialog_measure_mode. The positive button reads the radio choice and
 * the typed value, checks the value and passes both to the hosting activity through
 * DistanceResultListener. Cancel only closes the dialog.
 */
package com.lordavia.camerarange.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lordavia.camerarange.util.ToastUtil;
import com.lordavia.xg.R;

/**
 * Asks whether to measure a distance or a height and for the reference value in metres (the
 * object's real height, or its distance), then reports both to the hosting activity.
 */
public class MeasureModeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null root is passed because AlertDialog supplies the parent when setView attaches the
        // view.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_measure_mode, null);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.measure_mode_title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any choice other than the distance button, including no choice at all,
                        // counts as height mode.
                        boolean isDistance = ((RadioButton) view.findViewById(R.id.rb_distance)).isChecked();
                        String text = ((EditText) view.findViewById(R.id.et_reference)).getText().toString();
                        float value;
                        try {
                            value = Float.parseFloat(text);
                        } catch (NumberFormatException e) {
                            // Empty or unparsable text becomes 0, so the check below rejects it
                            // with the same message as a zero or negative value.
                            value = 0;
                        }
                        if (value <= 0) {
                            // AlertDialog closes on any button press, so after this message the
                            // dialog is gone and the user must reopen it to try again.
                            ToastUtil.showToast(getActivity(), R.string.measure_no_value, Toast.LENGTH_SHORT);
                            return;
                        }
                        ((DistanceInputDialog.DistanceResultListener) getActivity()).onResult(isDistance, value);
                    }
                })
                .create();
    }
}
