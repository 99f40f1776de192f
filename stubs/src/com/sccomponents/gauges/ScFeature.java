/*
 * Stand-in for the ScGauges library's ScFeature (com.sccomponents.gauges), written from the app's
 * callers only (FuelRefillActivity): one part of a gauge, found by its tag, drawn with its own
 * painter.
 */
package com.sccomponents.gauges;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ScFeature {

    /** How a feature with several colours paints them. SOLID: one equal band per colour. */
    public enum ColorsMode { SOLID }

    private final String tag;
    private final Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
    int[] colors;
    ColorsMode colorsMode = ColorsMode.SOLID;

    ScFeature(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Paint getPainter() {
        return painter;
    }

    /**
     * The colour at value out of length along this feature's colours, blended between the two
     * nearest ones. A feature without colours of its own answers its painter's colour.
     */
    public int getGradientColor(float value, float length) {
        if (colors == null || colors.length == 0) return painter.getColor();
        if (colors.length == 1) return colors[0];
        float position = Math.max(0, Math.min(1, value / length)) * (colors.length - 1);
        int i = Math.min((int) position, colors.length - 2);
        float f = position - i;
        int a = colors[i], b = colors[i + 1];
        return Color.argb(
                Math.round(Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * f),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    /** Draws this feature on the gauge's path; the gauge's draw listener may adjust it first. */
    abstract void draw(Canvas canvas, ScGauge gauge);
}
