package com.daldador.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The danmaku text; it knows how wide its text is, so the screen can scroll it fully across.
 */
public class BulletTextView extends AppCompatTextView {

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width in pixels of the current text at the current size. */
    public float getTextWidth() {
        // Measured with the view's paint, so set the text size first. Padding is not included.
        return getPaint().measureText(getText().toString());
    }
}
