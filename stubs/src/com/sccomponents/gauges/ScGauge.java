/*
 * Stand-in for the ScGauges library's ScGauge (com.sccomponents.gauges), written from the app's callers
 * only (FuelRefillActivity): a plain view that keeps its high value as a percentage of its path and
 * the features drawn along that path (base stroke, progress, notches, text tokens, pointer), finds a
 * feature by tag, reports value changes to its OnEventListener and lets its OnDrawListener adjust
 * each part before it is drawn.
 */
package com.sccomponents.gauges;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ScGauge extends View {

    public interface OnEventListener {
        void onValueChange(float value, float percentage);
    }

    public interface OnDrawListener {
        void onBeforeDrawCopy(ScCopier.CopyInfo info);

        void onBeforeDrawNotch(ScNotches.NotchInfo info);

        void onBeforeDrawPointer(ScPointer.PointerInfo info);

        void onBeforeDrawToken(ScWriter.TokenInfo info);
    }

    private final List<ScFeature> features = new ArrayList<>();
    private final PathMeasure measure = new PathMeasure();
    private float highValue;
    private float startValue = 0, endValue = 100;
    private OnEventListener eventListener;
    OnDrawListener drawListener;

    public ScGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        ScCopier base = new ScCopier("ScGauge_Base", false);
        base.getPainter().setStyle(Paint.Style.STROKE);
        base.getPainter().setStrokeWidth(8 * dp);
        // Default stroke colours, from the low end of the path to the high end.
        base.colors = new int[]{Color.RED, Color.YELLOW, Color.GREEN};
        ScCopier progress = new ScCopier("ScGauge_Progress", true);
        progress.getPainter().setStyle(Paint.Style.STROKE);
        progress.getPainter().setStrokeWidth(4 * dp);
        progress.getPainter().setColor(Color.DKGRAY);
        ScWriter writer = new ScWriter("ScGauge_Writer");
        writer.getPainter().setTextSize(12 * dp);
        features.add(base);
        features.add(progress);
        features.add(new ScNotches("ScGauge_Notches", 50));
        features.add(writer);
        features.add(new ScPointer("ScGauge_Pointer_High"));
    }

    /** The path the features are drawn along, fitted to the view's size. */
    abstract Path createPath(int width, int height);

    public static float percentageToValue(float percentage, float startValue, float endValue) {
        return startValue + (endValue - startValue) * percentage / 100;
    }

    /** Sets the high value within startValue..endValue; the gauge keeps it as a percentage. */
    public void setHighValue(float value, float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        highValue = Math.max(0, Math.min(100, (value - startValue) * 100 / (endValue - startValue)));
        invalidate();
        // Reported from the message queue, so a listener set right after this call hears it too.
        post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onValueChange(percentageToValue(highValue, ScGauge.this.startValue,
                            ScGauge.this.endValue), highValue);
                }
            }
        });
    }

    /** The high value as a percentage (0 to 100) of the gauge's path. */
    public float getHighValue() {
        return highValue;
    }

    public ScFeature findFeature(String tag) {
        for (ScFeature feature : features) {
            if (feature.getTag().equals(tag)) return feature;
        }
        return null;
    }

    public void setStrokeColorsMode(ScFeature.ColorsMode mode) {
        findFeature("ScGauge_Base").colorsMode = mode;
        invalidate();
    }

    public float getStrokeSize() {
        return findFeature("ScGauge_Base").getPainter().getStrokeWidth();
    }

    public void setTextTokens(String[] tokens) {
        ((ScWriter) findFeature("ScGauge_Writer")).tokens = tokens;
        invalidate();
    }

    public void setOnEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measure.setPath(createPath(w, h), false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measure.getLength() == 0) return;
        for (ScFeature feature : features) feature.draw(canvas, this);
    }

    /** The part of the path between two percentages of its length. */
    Path segment(float from, float to) {
        Path part = new Path();
        measure.getSegment(measure.getLength() * from / 100, measure.getLength() * to / 100, part, true);
        return part;
    }

    /**
     * The point at a percentage of the path's length and the unit normal to the right of the
     * path's direction there (x, y, nx, ny): inward for a path drawn clockwise.
     */
    float[] pointAt(float percentage) {
        float[] pos = new float[2], tan = new float[2];
        measure.getPosTan(measure.getLength() * percentage / 100, pos, tan);
        return new float[]{pos[0], pos[1], -tan[1], tan[0]};
    }
}
