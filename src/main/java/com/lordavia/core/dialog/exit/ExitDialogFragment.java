/*
 * Bottom-sheet exit dialog that doubles as a rating prompt. While RateManager reports the app as
 * unrated, the confirm button rates the app and only dismisses, and the cancel button dismisses
 * and finishes the activity. Once rated, or on channels with no rating, the buttons become exit
 * and cancel, the rate prompt is hidden, and a banner ad is loaded if newInstance was given an ad
 * unit id. onCreateDialog drops the title, onStart anchors the window to the bottom at full width,
 * and onDestroy releases the banner.
 */
package com.lordavia.core.dialog.exit;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lordavia.ad.AdManager;
import com.lordavia.ads.base.AdBanner;
import com.lordavia.core.AppResources;
import com.lordavia.core.channel.ChannelManager;
import com.lordavia.core.rate.RateManager;

public class ExitDialogFragment extends DialogFragment {
    /**
     * Receives the banner view and is only filled in the rated branch.
     */
    protected ViewGroup            adContainer;
    /**
     * Stays null unless createBanner returned; onDestroy destroys it if set.
     */
    private   AdBanner             adBanner;

    /**
     * The ad unit id travels in the fragment arguments so it is still there when the fragment is
     * recreated.
     */
    public static DialogFragment newInstance(String adUnitId) {
        DialogFragment bottomDialogFragment = new ExitDialogFragment();
        Bundle         args                 = new Bundle();
        args.putString("adUnitId", adUnitId);
        bottomDialogFragment.setArguments(args);
        return bottomDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.dialog_bottom_exit, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.style.ActionSheetDialogStyle);
        Button btnExit     = (Button) view.findViewById(AppResources.id.btn_sure);
        Button btnCancel   = (Button) view.findViewById(AppResources.id.btn_cancel);
        adContainer = (ViewGroup) view.findViewById(AppResources.id.ad_container);

        // In this branch the layout's own button labels are kept and the rate prompt stays
        // visible.
        if (!RateManager.isRated(getActivity())) {
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rateApp stores the rated flag before opening the store, so the next exit
                    // dialog takes the exit-and-ad branch.
                    RateManager.rateApp(getActivity());
                    dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });
        }else {
            btnExit.setText(AppResources.string.sure_exit_app);
            btnCancel.setText(android.R.string.cancel);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(AppResources.id.rate_prompt_layout).setVisibility(View.GONE);
            String adUnitId = getArguments().getString("adUnitId");
            if (!TextUtils.isEmpty(adUnitId)) {
                // The order decides the ad platform: a Facebook channel wins, then Xiaomi type,
                // then GDT, else AdManager's default; for example, type 1 with no channel name
                // gives "facebook".
                String platform = AdManager.getInstance().getDefaultPlatform().getName();
                if (ChannelManager.getInstance().isFacebook()) {
                    platform = "facebook";
                }else if (ChannelManager.getInstance().isXiaomiType()) {
                    platform = "xiaomi";
                }else if (ChannelManager.getInstance().isGdt()) {
                    platform = "gdt";
                }
                // Creation or load failures are only logged, so the dialog still shows, just
                // without an ad.
                try {
                    adBanner = AdManager.getInstance().createBanner(platform, getActivity(), adUnitId);
                    adBanner.setScene("exit_menu");
                    adBanner.loadInto(adContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the bottom gravity and full-width, wrap-height layout
        // are applied here.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed before the dialog's content is set.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }


    /**
     * The base onCreateDialog builds the dialog with this style.
     */
    @Override
    public int getTheme() {
        return AppResources.style.ActionSheetDialogStyle;
    }

}
