/*
 * Stand-in for the ScGauges library's ScPointer (com.sccomponents.gauges), written from the app's callers
 * only (FuelRefillActivity): a feature that marks the high value on the gauge's path with a dot,
 * or with a bitmap the draw listener gives.
 */
package com.sccomponents.gauges;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

public class ScPointer extends ScFeature {

    /** What the draw listener may change before the pointer is drawn; a bitmap's corner goes at offset. */
    public static class PointerInfo {
        public ScPointer source;
        public PointF offset = new PointF(0, 0);
        public Bitmap bitmap;

        PointerInfo(ScPointer source) {
            this.source = source;
        }
    }

    ScPointer(String tag) {
        super(tag);
    }

    @Override
    void draw(Canvas canvas, ScGauge gauge) {
        PointerInfo info = new PointerInfo(this);
        if (gauge.drawListener != null) gauge.drawListener.onBeforeDrawPointer(info);
        float[] p = gauge.pointAt(gauge.getHighValue());
        if (info.bitmap != null) {
            canvas.drawBitmap(info.bitmap, p[0] + info.offset.x, p[1] + info.offset.y, getPainter());
        } else {
            canvas.drawCircle(p[0] + info.offset.x, p[1] + info.offset.y, gauge.getStrokeSize(), getPainter());
        }
    }
}
