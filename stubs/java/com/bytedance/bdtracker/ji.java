// Stand-in for ImageSelector's ImageSelectorUtils (com.donkingliang.imageselector), renamed ji in the app: opens the picture picker.
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ji {
    /** openPhoto: the chosen paths come back to activity's onActivityResult as "select_result". */
    public static void a(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.IS_SINGLE, isSingle)
                .putExtra(ImageSelectorActivity.MAX_SELECT_COUNT, maxSelectCount), requestCode);
    }
}
