/*
 * Loads the DATA URL into a new WebView each time the view is created.
 */
package com.norriria.BollywoodNewsHindi.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norriria.BollywoodNewsHindi.MainActivity;

/**
 * Shows the page at the DATA URL; the links it follows open inside the same WebView.
 */
public class WebviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // No WebView settings are changed, so the view runs with its defaults, JavaScript off
        // among them.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(MainActivity.DATA));
        return webView;
    }
}
