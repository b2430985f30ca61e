/*
 * Only a fixed-colour circle with text, whereas the library's ButtonFloat takes its colour and
 * icon from XML attributes, which are ignored here.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for com.gc.materialdesign's ButtonFloat, which no registry serves: a round, clickable
 * button in the accent colour, darker while pressed. Without text of its own it shows "+".
 */
public class ButtonFloat extends TextView {

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, circle(0xFFBF360C));
        states.addState(new int[0], circle(0xFFFF6F00));
        setBackground(states);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
        if (getText().length() == 0) {
            setText("+");
            setTextSize(28);
        }
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
}
