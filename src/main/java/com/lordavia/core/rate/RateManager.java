/*
 * Records in private "rate" preferences whether the user has rated, and shows the rate and exit
 * prompts. Only Google Play (types 1 and 8) and Samsung ask for ratings; on every other channel
 * isRated returns true, so no prompt appears and the exit dialog shows its exit and ad layout.
 * rateApp marks the app rated before opening the store through ChannelManager, then notifies the
 * context if it is a RateListener. A static flag stops a second rate dialog while one is open.
 */
package com.lordavia.core.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.lordavia.core.AppResources;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.core.dialog.exit.ExitDialogFragment;

import java.lang.ref.WeakReference;

public class RateManager {
    /**
     * Set once a rate dialog is shown and cleared when it is dismissed, across every caller.
     */
    private static boolean dialogShown = false;
    public static void showExitDialog(AppCompatActivity activity, String bannerPlacementId) {
        ExitDialogFragment.newInstance(bannerPlacementId).show(activity.getSupportFragmentManager(), "BottomExitDialogFragment");
    }

    /**
     * The flag is saved first, so the user isn't asked again even if no store opens.
     */
    public static void rateApp(Context context) {
        saveRated(context, true);
        ChannelManager.getInstance().openStore(context, context.getPackageName());
        if (context instanceof RateListener) {
            ((RateListener)context).onRateFinished();
        }
    }

    public interface RateListener {
        void onRateFinished();
    }

    private static SharedPreferences getRatePrefs(Context context) {
        return context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    public static boolean isRated(Context context) {
        // On channels with no rating the preference is never read, so it doesn't matter what is
        // stored.
        boolean noRatingChannel = !ChannelManager.getInstance().isGooglePlay() && !ChannelManager.getInstance().isSamsung();
        return noRatingChannel || getRatePrefs(context).getBoolean("is_commented", false);
    }

    private static void saveRated(Context context, boolean isCommented) {
        getRatePrefs(context).edit().putBoolean("is_commented", isCommented).apply();
    }


    private static boolean shouldPrompt(Context context) {
        return !isRated(context);
    }

    /**
     * Does nothing if the context has been collected or a rate dialog is already open.
     */
    public static void showRatePromptIfNeeded(WeakReference<Context> wrContext) {
        Context context = wrContext.get();
        if (context != null && !dialogShown && shouldPrompt(context)) {
            showRateDialog(context);
        }
    }

    private static void showRateDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(AppResources.layout.layout_comment_dialog, null);
        new AlertDialog.Builder(context)
                .setView(rootView)
                .setPositiveButton(AppResources.string.goto_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp(context);
                    }
                })
                .setNegativeButton(AppResources.string.no_thanks, new DialogInterface.OnClickListener() {
                    // Declining saves nothing, so a later call can show the prompt again.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShown = false;
                    }
                })
                .show();
        // Set after show returns, and cleared again by the dismiss listener.
        dialogShown = true;
    }
}
