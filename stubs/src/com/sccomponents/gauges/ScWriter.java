/*
 * Stand-in for the ScGauges library's ScWriter (com.sccomponents.gauges), written from the app's callers
 * only (FuelRefillActivity): a feature that writes its text tokens evenly along the inside of the
 * gauge's path.
 */
package com.sccomponents.gauges;

import android.graphics.Canvas;
import android.graphics.PointF;

public class ScWriter extends ScFeature {

    /** What the draw listener may change before a token is written at its place on the path. */
    public static class TokenInfo {
        public ScWriter source;
        public String text;
        public PointF offset = new PointF(0, 0);

        TokenInfo(ScWriter source, String text) {
            this.source = source;
            this.text = text;
        }
    }

    String[] tokens;
    private boolean lastTokenOnEnd;

    ScWriter(String tag) {
        super(tag);
    }

    /** True puts the last token at the end of the path; false spaces tokens as equal sectors. */
    public void setLastTokenOnEnd(boolean lastTokenOnEnd) {
        this.lastTokenOnEnd = lastTokenOnEnd;
    }

    @Override
    void draw(Canvas canvas, ScGauge gauge) {
        if (tokens == null) return;
        int spaces = lastTokenOnEnd ? Math.max(1, tokens.length - 1) : tokens.length;
        float inset = gauge.getStrokeSize() + getPainter().getTextSize() * 1.5f;
        for (int i = 0; i < tokens.length; i++) {
            TokenInfo info = new TokenInfo(this, tokens[i]);
            if (gauge.drawListener != null) gauge.drawListener.onBeforeDrawToken(info);
            float[] p = gauge.pointAt(100f * i / spaces);
            canvas.drawText(info.text, p[0] + p[2] * inset + info.offset.x, p[1] + p[3] * inset + info.offset.y,
                    getPainter());
        }
    }
}
