/*
 * Callback that receives a clicked view, its position, and whether the press was a long one.
 */
package com.daldeto.icom3.v2.listeners;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
