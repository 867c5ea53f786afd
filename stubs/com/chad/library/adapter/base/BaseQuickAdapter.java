package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper, which no registry serves: a RecyclerView adapter
 * that inflates one item layout. Binding the last row asks for more while load-more is on and
 * idle; loadMoreComplete makes it idle again, loadMoreEnd stops it until setNewData, and
 * loadMoreFail shows a footer row whose tap asks again.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int IDLE = 0, LOADING = 1, END = 2, FAIL = 3, FOOTER = 1;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private int loadMoreState = IDLE;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> newData) {
        // Copies the list, so later edits to newData are not seen; the library keeps the given
        // list itself.
        data = new ArrayList<>(newData);
        loadMoreState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        setLoadMoreState(IDLE);
    }

    public void loadMoreEnd() {
        setLoadMoreState(END);
    }

    public void loadMoreFail() {
        setLoadMoreState(FAIL);
    }

    /** The footer row shows in the FAIL state alone. */
    private void setLoadMoreState(int state) {
        boolean footerChanges = (state == FAIL) != (loadMoreState == FAIL);
        loadMoreState = state;
        if (footerChanges) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(v -> {
                setLoadMoreState(LOADING);
                loadMoreListener.onLoadMoreRequested();
            });
            return (K) new BaseViewHolder(footer);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position == data.size()) {
            return;
        }
        convert(holder, data.get(position));
        // Load-more begins only when the final data row binds.
        if (position == data.size() - 1 && loadMoreListener != null && loadMoreState == IDLE) {
            loadMoreState = LOADING;
            // Asked after the layout pass, which must not change the adapter's data.
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    @Override
    public int getItemCount() {
        // In this stub only a failed load adds a footer row, while the library also shows loading
        // and end footers.
        return data.size() + (loadMoreState == FAIL ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? FOOTER : 0;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
