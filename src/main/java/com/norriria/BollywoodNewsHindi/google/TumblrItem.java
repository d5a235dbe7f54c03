/*
 * Holds one grid image as an id, a link and the image URL; only the URL is read here. The parcel
 * code writes and reads the three strings in one fixed order.
 */
package com.norriria.BollywoodNewsHindi.google;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the grid. Parcelable, so that a whole list passes to the pager in an intent.
 */
public class TumblrItem implements Parcelable {
    private String id;
    private String link;
    private String url;

    public TumblrItem(String id, String link, String url) {
        this.id = id;
        this.link = link;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel: id, link, url. Changing one side alone would mix
        // up the fields without any error.
        dest.writeString(id);
        dest.writeString(link);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<TumblrItem> CREATOR = new Parcelable.Creator<TumblrItem>() {
        public TumblrItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads come back in the write
            // order.
            return new TumblrItem(in.readString(), in.readString(), in.readString());
        }

        public TumblrItem[] newArray(int size) {
            return new TumblrItem[size];
        }
    };
}
