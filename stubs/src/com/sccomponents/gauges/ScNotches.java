/*
 * Stand-in for the ScGauges library's ScNotches (com.sccomponents.gauges), written from the app's callers
 * only (FuelRefillActivity): a feature that draws evenly spaced notches across the gauge's path.
 */
package com.sccomponents.gauges;

import android.graphics.Canvas;

public class ScNotches extends ScFeature {

    /**
     * What the draw listener may change before a notch is drawn: size is its thickness, length
     * runs inward from the path, offset moves its start along the same line.
     */
    public static class NotchInfo {
        public int index;
        public float size;
        public float length;
        public float offset;
    }

    private final int count;

    ScNotches(String tag, int count) {
        super(tag);
        this.count = count;
    }

    @Override
    void draw(Canvas canvas, ScGauge gauge) {
        float dp = gauge.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= count; i++) {
            NotchInfo info = new NotchInfo();
            info.index = i;
            info.size = 2 * dp;
            info.length = gauge.getStrokeSize() + 8 * dp;
            if (gauge.drawListener != null) gauge.drawListener.onBeforeDrawNotch(info);
            float[] p = gauge.pointAt(100f * i / count);
            float start = info.offset, end = info.offset + info.length;
            getPainter().setStrokeWidth(info.size);
            canvas.drawLine(p[0] + p[2] * start, p[1] + p[3] * start, p[0] + p[2] * end, p[1] + p[3] * end,
                    getPainter());
        }
    }
}
