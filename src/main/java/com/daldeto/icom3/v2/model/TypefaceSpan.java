package com.daldeto.icom3.v2.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Span that draws and measures its text in a font from the app's assets, named by its file name
 * there (e.g. "captureit.ttf"). Each font is loaded once and kept for later spans.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private final Typeface typeface;

    public TypefaceSpan(Context context, String typefaceName) {
        synchronized (typefaces) {
            Typeface loaded = typefaces.get(typefaceName);
            if (loaded == null) {
                loaded = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typefaceName);
                typefaces.put(typefaceName, loaded);
            }
            typeface = loaded;
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
