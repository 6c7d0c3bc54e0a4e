// Stand-in for zanvent MathView (com.zanvent.mathview), which no registry serves: a TextView showing the raw text.
package com.zanvent.mathview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MathView extends TextView {
    public enum Scale {
        SCALE_DP, SCALE_SP
    }

    private Scale scale;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }

    /**
     * The scale is stored but never read, so it has no effect in this stub.
     */
    public void setPixelScaleType(Scale scale) {
        this.scale = scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
