package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Stand-in for BaseRecyclerViewAdapterHelper's view holder (see BaseQuickAdapter). */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        // Looks the view up on every call, where the library caches each looked-up view in the
        // holder.
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence value) {
        this.<TextView>getView(viewId).setText(value);
    }

    public void setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    /** Shows the view when visible is true, and hides it (GONE) when false. */
    public void setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
