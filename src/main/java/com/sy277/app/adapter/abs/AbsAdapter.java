/*
 * A RecyclerView adapter base for a single row type: subclasses supply the layout, create the
 * holder and fill it, while this class inflates rows, counts the list and wires up taps. The list
 * is kept as given, so changes to it show after the usual notify calls.
 */
package com.sy277.app.adapter.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of one class in one layout; a tap on a row reports its item.
 */
public abstract class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    private final List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    public AbsAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public abstract int getLayoutId();

    public abstract AbsViewHolder createHolder(View convertView);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return createHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mDatas.get(position);
        bindItem(holder, item, position);
        // The listener is looked up at tap time, so one set after binding still fires; the
        // position and item reported are the ones captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position, item);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class AbsViewHolder extends RecyclerView.ViewHolder {
        public AbsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Searches the row's views on every call; nothing is cached.
         */
        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
