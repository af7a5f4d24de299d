/*
 * Static helpers that each start one Glide request into an ImageView. They differ only in source
 * and options: plain, with a placeholder, circle-cropped, or loaded from a file path. loadIcon and
 * loadNetworkImage are plain loadImage under other names.
 */
package com.sy277.app.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource is used while loading and on error, so a failed load looks the same as
        // one still in progress.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // Circle crop with no placeholder, so the view stays as it was until the image arrives.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadPortrait(Context context, String url, ImageView imageView, int placeholder) {
        // Combines the circle crop with one resource used as both placeholder and error image.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        // The path is wrapped in a File, so it must be a file-system path, not a URI string.
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadNetworkImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
