/*
 * Shows string-resource toasts through one reused Toast and cancels it after a delay it schedules
 * itself. Each call drops the pending cancel and posts a new one, so a burst of calls keeps the
 * toast up until the delay after the last call.
 */
package com.lordavia.camerarange.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Toast currentToast;
    private static Toast previousToast;
    private static Handler handler;
    private static Runnable cancelToastTask;

    static {
        // Bound to the main looper, whichever thread first loads the class, so the cancel runs.
        handler = new Handler(Looper.getMainLooper());
        cancelToastTask = new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                if (previousToast != null) {
                    previousToast.cancel();
                }
            }
        };
    }

    private static void showToast(Context context, CharSequence text, int duration) {
        if (context != null) {//The context cannot be null.
            handler.removeCallbacks(cancelToastTask);
            // This delay, not the toast's own duration, decides when it hides: LENGTH_SHORT and
            // any unknown value give 1000 ms, LENGTH_LONG 3000 ms.
            long cancelDelay = -1;
            switch (duration) {
                case Toast.LENGTH_SHORT:
                    cancelDelay = 1000;
                    break;
                case Toast.LENGTH_LONG:
                    cancelDelay = 3000;
                    break;
                default:
                    cancelDelay = 1000;
                    break;
            }
            if (currentToast == null) {
                // The toast is built once with the first context and duration; later calls only
                // change its text, so their duration affects only the cancel delay.
                currentToast = Toast.makeText(context, text, duration);
            } else {
                currentToast.setText(text);
            }
            handler.postDelayed(cancelToastTask, cancelDelay);
            currentToast.show();
        }
    }
    public static void showToast(Context context, int strResId, int duration) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("The context is null!");
        }

        // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so only negative values change here; 2 passes
        // through and gets the 1000 ms default.
        if (duration <= 0) {
            duration = Toast.LENGTH_SHORT;
        }
        String text = context.getResources().getString(strResId);
        showToast(context, text, duration);
    }
}
