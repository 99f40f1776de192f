/*
 * Stand-in for the ScGauges library's ScArcGauge (com.sccomponents.gauges), written from the app's
 * callers only (FuelRefillActivity, layout activity_fuel_refill): an ScGauge whose path is a
 * 270-degree clockwise arc centred in the view, opening downwards.
 */
package com.sccomponents.gauges;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class ScArcGauge extends ScGauge {

    public ScArcGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    Path createPath(int width, int height) {
        float w = width - getPaddingLeft() - getPaddingRight();
        float h = height - getPaddingTop() - getPaddingBottom();
        // Room around the arc for a copy drawn a little larger and for the pointer.
        float radius = Math.min(w, h) / 2 * 0.85f - getStrokeSize();
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        Path path = new Path();
        path.addArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 135, 270);
        return path;
    }
}
