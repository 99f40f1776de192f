/*
 * Stand-in for the ScGauges library's ScCopier (com.sccomponents.gauges), written from the app's callers
 * only (FuelRefillActivity): a feature that draws a copy of the gauge's path, the whole of it or up
 * to the high value, scaled and moved as its CopyInfo says.
 */
package com.sccomponents.gauges;

import android.graphics.Canvas;
import android.graphics.PointF;

public class ScCopier extends ScFeature {

    /** What the draw listener may change before a copy is drawn: p is drawn at p * scale + offset. */
    public static class CopyInfo {
        public ScFeature source;
        public PointF scale = new PointF(1, 1);
        public PointF offset = new PointF(0, 0);

        CopyInfo(ScFeature source) {
            this.source = source;
        }
    }

    private final boolean toHighValue;

    ScCopier(String tag, boolean toHighValue) {
        super(tag);
        this.toHighValue = toHighValue;
    }

    @Override
    void draw(Canvas canvas, ScGauge gauge) {
        CopyInfo info = new CopyInfo(this);
        if (gauge.drawListener != null) gauge.drawListener.onBeforeDrawCopy(info);
        float end = toHighValue ? gauge.getHighValue() : 100;
        canvas.save();
        canvas.translate(info.offset.x, info.offset.y);
        canvas.scale(info.scale.x, info.scale.y);
        if (colors == null) {
            canvas.drawPath(gauge.segment(0, end), getPainter());
        } else {
            // SOLID: the path in equal bands, one colour each.
            for (int i = 0; i < colors.length; i++) {
                float from = 100f * i / colors.length, to = Math.min(end, 100f * (i + 1) / colors.length);
                if (to <= from) break;
                getPainter().setColor(colors[i]);
                canvas.drawPath(gauge.segment(from, to), getPainter());
            }
        }
        canvas.restore();
    }
}
