/*
 * Static helpers shared by the screens: the shared image loader, started on first use; an ad load
 * into a given view; the no-connection toast; and revealing a view. Only the image loader keeps
 * state, in the library's single instance, and every adapter and pager page fetches it through
 * initializeImageLoader.
 */
package com.norriria.BollywoodNewsHindi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Helper {

    /** Initialises the shared ImageLoader once and returns it. */
    public static ImageLoader initializeImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared instance may be initialised only once, so this check lets every caller use
        // this method without initialising it twice.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return imageLoader;
    }

    /**
     * The view must be an AdView or the cast throws; it loads a request built with no options set.
     */
    public static void admobLoader(Context context, Resources resources, View adView) {
        ((AdView) adView).loadAd(new AdRequest.Builder().build());
    }

    public static void noConnection(Activity context, boolean longMessage) {
        // longMessage picks the display time: true gives LENGTH_LONG, which RssFragment uses after
        // a failed load.
        Toast.makeText(context, R.string.no_connection, longMessage ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void revealView(View view, View container) {
        view.setVisibility(View.VISIBLE);
    }
}
