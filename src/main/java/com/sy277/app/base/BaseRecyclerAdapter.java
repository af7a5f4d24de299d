/*
 * Adapter for mixed rows: the builder pairs each row class with a BaseHolder. An item's view type
 * is the index of its exact class in that list, and that index picks the same holder for inflating
 * and for binding. The row list lives here and is changed by clearData, addData and addAll without
 * any notify, so callers notify afterwards. setTag with R.id.tag_fragment hands the fragment to
 * every holder.
 */
package com.sy277.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.R;
import com.sy277.app.base.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of several classes, each drawn by the holder bound to its class.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> classes;
    private final List<BaseHolder> holders;
    private final List<Object> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    public static class Builder<T> {
        private final List<Class<?>> classes = new ArrayList<>();
        private final List<BaseHolder> holders = new ArrayList<>();

        /**
         * The order of calls fixes each class's view type; binding a class twice leaves the later
         * holder unreachable, because indexOf finds the first match.
         */
        public Builder<T> bind(Class<?> itemClass, BaseHolder holder) {
            classes.add(itemClass);
            holders.add(holder);
            return this;
        }

        public BaseRecyclerAdapter build() {
            return new BaseRecyclerAdapter(classes, holders);
        }
    }

    private BaseRecyclerAdapter(List<Class<?>> classes, List<BaseHolder> holders) {
        this.classes = classes;
        this.holders = holders;
    }

    /** Hands a tag to every holder; R.id.tag_fragment is the fragment the holders work in. */
    public BaseRecyclerAdapter setTag(int key, Object value) {
        // Other keys are ignored; the value for this key must be a BaseFragment or the cast
        // throws.
        if (key == R.id.tag_fragment) {
            for (BaseHolder holder : holders) {
                holder.setFragment((BaseFragment) value);
            }
        }
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without a notify.
     */
    public List<Object> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    public void addData(Object item) {
        data.add(item);
    }

    public void addAll(List<?> items) {
        data.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the exact class through equals, so an item whose class only extends a bound
        // class is not found and the check below throws.
        int type = classes.indexOf(data.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("No holder bound for " + data.get(position).getClass());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = holders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
        return holder.createHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = data.get(position);
        if (onItemClickListener != null) {
            // The listener receives the position and the item as they were when the row was bound.
            viewHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, item));
        }
        holders.get(viewHolder.getItemViewType()).bind(viewHolder, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        holders.get(viewHolder.getItemViewType()).onViewAttachedToWindow(viewHolder);
    }
}
