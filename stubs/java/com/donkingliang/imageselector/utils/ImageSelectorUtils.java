// Stand-in for ImageSelector's ImageSelectorUtils (com.donkingliang.imageselector): opens the picture picker.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {
    /** The chosen paths come back to activity's onActivityResult as "select_result". */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.IS_SINGLE, isSingle)
                .putExtra(ImageSelectorActivity.MAX_SELECT_COUNT, maxSelectCount), requestCode);
    }
}
