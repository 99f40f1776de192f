/*
 * Stand-in for the RotateLoading library's view (com.victor.loading.rotate), written from the app's
 * callers only: FuelRefillActivity declares a field of this type and calls none of its members, so
 * this is a plain view that can be placed in a layout.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
