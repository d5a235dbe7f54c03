/*
 * Adapter for the image grid: each cell is an ImageView, and the shared loader fetches its picture
 * from the item's URL with GoogleFragment's display options.
 */
package com.norriria.BollywoodNewsHindi.google;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norriria.BollywoodNewsHindi.Helper;
import com.norriria.BollywoodNewsHindi.google.ui.GoogleFragment;

import java.util.List;

/**
 * Grid cells, each showing its item's image through the ImageLoader.
 */
public class ImageAdapter extends ArrayAdapter<TumblrItem> {

    public ImageAdapter(Context context, int resource, List<TumblrItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; a new cell spans its column's width, is 300 pixels
        // tall and crops the picture to fill it.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The loader is fetched on every call; Helper initialises it only the first time.
        Helper.initializeImageLoader(getContext()).displayImage(getItem(position).getUrl(), imageView, GoogleFragment.options);
        return imageView;
    }
}
