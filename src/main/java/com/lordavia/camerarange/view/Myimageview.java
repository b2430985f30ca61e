/*
 * A plain ImageView subclass with the three standard constructors. The two-argument one is what
 * layout inflation calls when the view appears in XML.
 */
package com.lordavia.camerarange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 详情页显示照片的 ImageView
 */
public class Myimageview extends ImageView {
    public Myimageview(Context context) {
        super(context);
    }

    public Myimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Myimageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
