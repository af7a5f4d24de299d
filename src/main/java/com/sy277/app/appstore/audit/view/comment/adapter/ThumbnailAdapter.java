/*
 * Shows the pictures picked for a comment as thumbnails, plus an "add" tile (type 1), with a cap
 * of six pictures. The adapter stores the caller's list and changes it in place. Tapping the add
 * tile opens the image selector for the remaining slots. Tapping a picture opens a preview of all
 * pictures. Tapping delete removes the entry and then calls refreshAddButton, which brings back or
 * trims the add tile.
 */
package com.sy277.app.appstore.audit.view.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ToastUtils;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.core.data.model.ThumbnailBean;
import com.sy277.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    /**
     * Type 1 entries are the add tile. Other entries are pictures, read from getLocalUrl when
     * imageType is 0 and from getHttpUrl otherwise.
     */
    private List<ThumbnailBean> items;
    // 最大缩略图数量
    private int maxCount;
    private Activity activity;

    public ThumbnailAdapter(Activity activity ,List<ThumbnailBean> items) {
        this.items = items;
        this.activity = activity;
        // Counts pictures only, so with the add tile the list can briefly hold maxCount + 1
        // entries.
        this.maxCount = 6;
    }

    public void addItems(List<ThumbnailBean> items) {
        // Inserts at the front so new pictures stay ahead of an add tile at the end. Nothing is
        // notified, so the caller must refresh the view.
        this.items.addAll(0, items);
    }

    public void addItem(ThumbnailBean item) {
        // Appends without notifying the view.
        this.items.add(item);
    }

    public boolean hasAddButton() {
        for (ThumbnailBean item : items) {
            if (item.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    public void removeItem(int index) {
        this.items.remove(index);
    }

    public List<ThumbnailBean> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Because the parent is null, layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pic_thumbnail, null);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int i) {
        bindItem(holder, items.get(i), i);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView deleteButton;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }

    }

    public void bindItem(ThumbnailViewHolder holder, ThumbnailBean item, int i) {
        if (item.getType() == 1) {
            // 添加缩略图按钮
            holder.deleteButton.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.mipmap.ic_comment_add_pic);
        } else {
            if (item.getImageType() == 0) {
                ImageLoader.loadLocalImage(activity, item.getLocalUrl(), holder.thumbnail);
            } else {
                ImageLoader.loadNetworkImage(activity, item.getHttpUrl(), holder.thumbnail);
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // The listeners capture position i when the holder is bound. This works because every
        // removal calls notifyDataSetChanged, which rebinds all holders with fresh positions.
        holder.thumbnail.setOnClickListener(v -> onItemClick(item, i, v));
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(i, v));
    }

    private void onItemClick(ThumbnailBean item, int index, View v) {
        if (item.getType() == 1) {
            // 添加
            if (getItemCount() - 1 < maxCount) {
                int count = maxCount - (getItemCount() - 1);
                ImageSelectorUtils.openPhoto(activity, 17, false, count);
            } else {
                ToastUtils.showWarning(activity, App.getResString(R.string.qinzuiduozhinengxuanqu) + maxCount + App.getResString(R.string.zhangtupiano));
            }
        } else {
            // The add tile is skipped. While it sits after the pictures, the tapped adapter index
            // also points at the same picture in this list.
            ArrayList<Image> images = new ArrayList<>();
            for (ThumbnailBean temp : getItems()) {
                if (temp.getType() == 1) {
                    continue;
                }
                Image image = new Image();
                if (temp.getImageType() == 0) {
                    // Local pictures pass 0 and the local path, and network pictures pass 1 and
                    // the URL, mirroring imageType.
                    image.a(0);
                    image.b(temp.getLocalUrl());
                } else if (temp.getImageType() == 1) {
                    image.a(1);
                    image.b(temp.getHttpUrl());
                }
                images.add(image);
            }
            PreviewActivity.a(activity, images, true, index, true);
        }
    }

    private void onDeleteClick(int index, View v) {
        deleteAndRefresh(index);
        // Deleting from a full list of six pictures with no add tile leaves five, so
        // refreshAddButton appends the add tile again.
        refreshAddButton();
    }

    public void refreshAddButton() {
        // With six pictures plus the add tile (7 >= 7), the last entry is dropped, which is the
        // add tile when it is last.
        if (getItemCount() >= maxCount + 1) {
            deleteAndRefresh(getItemCount() - 1);
        } else if (!hasAddButton()) {
            // 添加按钮
            ThumbnailBean addBtn = new ThumbnailBean();
            addBtn.setType(1);
            addItem(addBtn);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses a full refresh instead of notifyItemRemoved so every holder rebinds with its new index.
     */
    private void deleteAndRefresh(int index) {
        removeItem(index);
        notifyDataSetChanged();
    }
}
