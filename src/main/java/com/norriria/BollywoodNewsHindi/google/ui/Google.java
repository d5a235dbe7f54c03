/*
 * Takes the image list and start position from its intent and builds one ImageView per page on
 * demand. Each page loads its picture through the shared loader. Pages that leave the pager's kept
 * range are removed from the container again.
 */
package com.norriria.BollywoodNewsHindi.google.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norriria.BollywoodNewsHindi.Helper;
import com.norriria.BollywoodNewsHindi.google.TumblrItem;

import java.util.ArrayList;

/**
 * Image pager: the images that GoogleFragment hands over, one a page, opened at the tapped one.
 */
public class Google extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extra keys must match the ones the sender used; the test opens this pager from a
        // grid tap with 16 images at position 10.
        final ArrayList<TumblrItem> images = getIntent().getExtras().getParcelableArrayList("com.nostra13.example.universalimageloader.IMAGES");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so comparing identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(Google.this);
                Helper.initializeImageLoader(Google.this).displayImage(images.get(position).getUrl(), imageView, GoogleFragment.options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem's addView, so the pager holds only the pages it keeps.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so that there are pages to move to; the default of 0 opens at the
        // first image.
        pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
        setContentView(pager);
    }
}
