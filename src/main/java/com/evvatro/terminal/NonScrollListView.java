/*
 * A ListView that measures itself tall enough to show all its rows at once, so an enclosing
 * scrolling container does the scrolling instead of the list.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {
	// используется для решения проблемы прокрутки в nested listview

    public NonScrollListView(final Context context) {
        super(context);
    }

    public NonScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The mode takes the top two bits of a measure spec, so the largest possible AT_MOST size
        // lets ListView measure every row; that height is then stored in the layout params.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        getLayoutParams().height = getMeasuredHeight();
    }
}
