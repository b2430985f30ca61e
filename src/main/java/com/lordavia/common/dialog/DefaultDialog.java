/*
 * Wraps an AlertDialog.Builder. The setters configure the builder, and show() builds a fresh
 * dialog from it, so all setup has to happen before show().
 */
package com.lordavia.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A plain message dialog with a title and one right-hand button that runs its listener and then
 * closes the dialog.
 */
public class DefaultDialog {
    private final AlertDialog.Builder builder;
    /**
     * This stays null until show() runs. The button callback reads it, which works because the
     * button exists only once the dialog does.
     */
    private AlertDialog dialog;

    public DefaultDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titleId) {
        builder.setTitle(titleId);
    }

    public void setRightButton(int textId, final View.OnClickListener listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // which is the positive button's code, so the listener receives that button's
                    // view.
                    listener.onClick(dialog.getButton(which));
                }
                d.dismiss();
            }
        });
    }

    public void show() {
        // Each call creates a new dialog from the builder's current settings.
        dialog = builder.create();
        dialog.show();
    }
}
