/*
 * Glide bitmap transformation that rounds the corners by radius. When a border colour is set, it
 * also strokes a rounded border one density unit wide inside the edge. equals, hashCode and the
 * disk cache key all use the radius and the border colour. Glide therefore treats two transforms
 * with equal values as the same one and can reuse cached results.
 */
package com.sy277.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 圆角图片，可带 1dp 描边
 */
public class RoundCornersTransform extends BitmapTransformation {
    private final int radius;
    private final int borderColor;
    private final float borderWidth;

    public RoundCornersTransform(Context context, int radius) {
        this(context, radius, Color.TRANSPARENT);
    }

    public RoundCornersTransform(Context context, int radius, int borderColor) {
        this.radius = radius;
        this.borderColor = borderColor;
        // Density is pixels per dp, so the stroke is 1dp wide: 3 pixels on a density-3 screen.
        this.borderWidth = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.roundedCorners(pool, toTransform, radius);
        // Transparent means no border; the two-argument constructor always chooses it.
        if (borderColor != Color.TRANSPARENT) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half its width keeps it inside the
            // bitmap: a width of 3 gives 1.5 on each side.
            float inset = borderWidth / 2;
            // Uses the same radius as the rounding, so the border follows the rounded corners.
            new Canvas(result).drawRoundRect(new RectF(inset, inset, result.getWidth() - inset, result.getHeight() - inset), radius, radius, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // borderWidth is left out of the comparison and the key; it comes only from the screen
        // density.
        return o instanceof RoundCornersTransform && ((RoundCornersTransform) o).radius == radius
                && ((RoundCornersTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal transforms hash alike.
        return 31 * radius + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name plus both values makes each radius and colour pair its own cache entry.
        messageDigest.update(("RoundCornersTransform" + radius + "," + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
