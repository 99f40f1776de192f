/*
 * Stand-in for the CursorWheel library's CircleMenuLayout (github.hellocsl.cursorwheel), written from
 * the app's callers only (SOS, layout activity_sos): a ViewGroup that lays out one view per menu
 * item (its icon above its text) evenly around a circle, starting at the top, and a centre view in
 * the middle. The centre view is the child the layout gives, else a plain round one. Clicks go to
 * the OnMenuItemClickListener.
 */
package github.hellocsl.cursorwheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    private OnMenuItemClickListener listener;
    private View center;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            center = getChildAt(0);
        } else {
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(Color.RED);
            center = new View(getContext());
            center.setBackground(round);
            addView(center);
        }
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.itemCenterClick(v);
            }
        });
    }

    /** One item per icon and text at the same index; replaces the items set before. */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        removeViews(1, getChildCount() - 1);
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            final int pos = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.itemClick(v, pos);
                }
            });
            addView(item);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int side = Math.min(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            int size = MeasureSpec.makeMeasureSpec(getChildAt(i) == center ? side / 3 : side / 4,
                    MeasureSpec.EXACTLY);
            getChildAt(i).measure(size, size);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        int side = Math.min(r - l, b - t);
        float radius = (side - side / 4) / 2f;
        int items = getChildCount() - 1;
        for (int i = 0, n = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = cx, y = cy;
            if (child != center) {
                double angle = -Math.PI / 2 + 2 * Math.PI * n++ / items;
                x += (int) Math.round(radius * Math.cos(angle));
                y += (int) Math.round(radius * Math.sin(angle));
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
