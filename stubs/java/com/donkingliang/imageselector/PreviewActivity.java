// Stand-in for ImageSelector's PreviewActivity (com.donkingliang.imageselector, the app's fork): pages through the given pictures.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends Activity {
    static final String IMAGES = "images";
    static final String POSITION = "position";

    /** Shows images from position on; the fork's two flags change nothing here. */
    public static void a(Activity activity, ArrayList<Image> images, boolean flag1, int position, boolean flag2) {
        activity.startActivity(new Intent(activity, PreviewActivity.class)
                .putExtra(IMAGES, images).putExtra(POSITION, position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Image> images = (ArrayList<Image>) getIntent().getSerializableExtra(IMAGES);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView view = new ImageView(PreviewActivity.this);
                Image image = images.get(index);
                Glide.with(PreviewActivity.this).load(image.type == 0 ? new File(image.path) : image.shownUrl()).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        setContentView(pager);
    }
}
