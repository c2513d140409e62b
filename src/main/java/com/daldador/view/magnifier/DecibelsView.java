/*
 * Draws a gauge of the static SoundMeter.decibels field: a grey 270° track, a blue arc over the
 * share the reading fills, and the reading in whole dB in the centre. It stores no reading itself,
 * so whoever updates SoundMeter must call refresh to redraw.
 */
package com.daldador.view.magnifier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daldador.util.SoundMeter;

/**
 * A gauge of the latest SoundMeter.decibels: an arc from 0 to 120 dB with the value in its middle.
 */
public class DecibelsView extends View {

    private static final float MAX_DECIBELS = 120f;
    private static final float START_ANGLE = 135f;
    /**
     * Angles run clockwise from three o'clock: starting at 135° (lower left) and sweeping 270°
     * ends at 45°, leaving the gap at the bottom.
     */
    private static final float SWEEP_ANGLE = 270f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint level = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public DecibelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12 * density);
        track.setColor(Color.LTGRAY);
        // The level paint copies the track's stroke style and width; only its colour differs.
        level.set(track);
        level.setColor(Color.rgb(21, 101, 192));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(32 * density);
        text.setColor(Color.DKGRAY);
    }

    /** Redraws with the current reading. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One stroke width is kept inside the shorter side so the thick arc isn't clipped: 300 by
        // 400 px at density 2 gives 150 - 24 = 126.
        float radius = Math.min(getWidth(), getHeight()) / 2f - track.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Clamped to 0..120 before dividing: 60 dB gives 0.5, so the level sweeps 135°. Readings
        // above 120 fill the track while the text shows the raw value.
        float share = Math.max(0f, Math.min(SoundMeter.decibels, MAX_DECIBELS)) / MAX_DECIBELS;
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, track);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * share, false, level);
        // The value is cut to an int, and the baseline drops a third of the text size to roughly
        // centre the digits.
        canvas.drawText((int) SoundMeter.decibels + " dB", cx, cy + text.getTextSize() / 3, text);
    }
}
