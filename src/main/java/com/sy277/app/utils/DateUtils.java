/*
 * Stateless static helpers covering more than dates: date formatting, masking of names and ID
 * numbers, copying to the clipboard, a URL check and a blurred image background. Each works on its
 * arguments alone.
 */
package com.sy277.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式与实名信息的遮挡显示
 */
public class DateUtils {

    public static String format(long millis, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe;
        // Locale.CHINA fixes the month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Keeps the first character of a name: 张三丰 → 张**. */
    public static String maskName(String name) {
        // Null and empty input come back unchanged.
        if (name == null || name.isEmpty()) return name;
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        // One star for each remaining character; a one-character name comes back as it was.
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /** Keeps the first and last four characters of an id card number. */
    public static String maskIdCard(String idCard) {
        // Eight characters or fewer come back unmasked. For 18 characters the result is 4 kept, 10
        // stars, then 4 kept.
        if (idCard == null || idCard.length() <= 8) return idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        // Stars fill only the characters between the kept first four and last four.
        for (int i = 4; i < idCard.length() - 4; i++) sb.append('*');
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** Puts the text on the clipboard; false when there is no clipboard. */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return false;
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** An http or https address. */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /** Shows the bitmap blurred: shrunk to an eighth and stretched back by the view. */
    public static void setImageBackground(ImageView view, Bitmap bitmap) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each side is divided by 8 but kept at least 1, so a 100×6 bitmap becomes 12×1. The true
        // flag filters the shrink, and CENTER_CROP stretches the small bitmap back over the view.
        view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true));
    }
}
