/*
 * Re-exports selected ids from the app's generated R under nested classes named like R's own, so
 * core code can write AppResources.id.btn_sure where it would write R.id.btn_sure.
 */
package com.lordavia.core;

import com.lordavia.xg.R;

/**
 * The core module's resources, read through the app's R (com.lordavia.xg).
 */
public class AppResources {

    /**
     * Each field copies its R value when its nested class is loaded, so every name listed here
     * must also exist in the app's resources or this class stops compiling.
     */
    public static class layout {
        public static final int dialog_bottom_exit    = R.layout.dialog_bottom_exit;
        public static final int layout_comment_dialog = R.layout.layout_comment_dialog;
    }

    public static class id {
        public static final int btn_sure           = R.id.btn_sure;
        public static final int btn_cancel         = R.id.btn_cancel;
        public static final int ad_container       = R.id.ad_container;
        public static final int rate_prompt_layout = R.id.rate_prompt_layout;
    }

    public static class string {
        public static final int sure_exit_app = R.string.sure_exit_app;
        public static final int goto_now      = R.string.goto_now;
        public static final int no_thanks     = R.string.no_thanks;
    }

    public static class style {
        public static final int ActionSheetDialogStyle = R.style.ActionSheetDialogStyle;
    }
}
