/*
 * build() returns an empty request, while AdMob's carries the targeting set on its Builder.
 */
package com.google.android.gms.ads;

/**
 * Plain stand-in for AdMob's ad request, which is not served here.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
