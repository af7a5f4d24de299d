// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter), which no registry here serves.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one row layout: every row is inflated from the layout id given to the
 * constructor and handed to {@link #convert} together with its item.
 *
 * <p>The list passed in is kept as is, not copied, so several adapters built on the same list see
 * the same rows (CoinRewardFragment and CoinRankFragment rely on that). A null list means no rows.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** Binds one row. {@code item} is the list element at the row's position (may be null). */
    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    /**
     * Makes the holder for an inflated row: a plain {@link BaseViewHolder}, or, when a subclass
     * names a subclass of it as K, that class built through its (View) constructor.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> ctor = holderClass.getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            return (K) ctor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            // BaseRecyclerViewAdapterHelper 2.x returns a plain BaseViewHolder when the holder
            // cannot be built, and builds non-static inner holders with the adapter as their outer
            // instance; this stub throws instead.
            throw new IllegalStateException(
                    holderClass.getName() + " needs a (View) constructor, or override createBaseViewHolder", e);
        }
    }

    /** The class bound to K by the concrete adapter, or null if it cannot be read. */
    private Class<?> holderClass() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseQuickAdapter.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type k = ((ParameterizedType) sup).getActualTypeArguments()[1];
            if (k instanceof ParameterizedType) {
                k = ((ParameterizedType) k).getRawType();
            }
            if (k instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) k)) {
                return (Class<?>) k;
            }
        }
        return null;
    }
}
