package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout, which no registry serves, with the two members the app calls:
 * setOnRefreshListener and finishRefresh. Pulling the content down while it is at its top drags
 * it along; let go beyond the header height, it stays there and the listener runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        // Snaps the content back at once, where the library animates the close.
        getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No header view is drawn: only the first child moves, by half the finger's travel,
        // against a fixed 60dp trigger height, unlike the library, which shows a header.
        float pull = Math.max(0, ev.getY() - downY) / 2;
        float header = 60 * getResources().getDisplayMetrics().density;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !refreshing) {
            getChildAt(0).setTranslationY(pull);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !refreshing) {
            refreshing = action == MotionEvent.ACTION_UP && pull >= header && listener != null;
            getChildAt(0).setTranslationY(refreshing ? header : 0);
            if (refreshing) {
                listener.onRefresh(this);
            }
        }
        return true;
    }
}
