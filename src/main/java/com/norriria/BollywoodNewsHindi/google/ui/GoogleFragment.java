/*
 * Shows image search results in a grid, loading them eight at a time from the Google AJAX image
 * search endpoint for a list of search terms given in the fragment arguments. onCreateView must
 * run before onActivityCreated, because onActivityCreated starts the first InitialLoadGridView
 * with the URL built in onCreateView. Later pages start from the scroll listener, and the refresh
 * menu item starts over. The background task parses the JSON reply into tumblrItems, and its
 * onPostExecute passes them to updateList on the main thread. These paths share curpage, indx,
 * isLoading and initialload, which decide the next query and whether one may start.
 */
package com.norriria.BollywoodNewsHindi.google.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norriria.BollywoodNewsHindi.Helper;
import com.norriria.BollywoodNewsHindi.MainActivity;
import com.norriria.BollywoodNewsHindi.R;
import com.norriria.BollywoodNewsHindi.google.ImageAdapter;
import com.norriria.BollywoodNewsHindi.google.TumblrItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleFragment extends Fragment {

    /**
     * Static, so the settings outlive a single fragment instance; they are rebuilt on each
     * onCreateView.
     */
    public static DisplayImageOptions options;
    /**
     * Holds the page just fetched. It is reset to null before each fetch so that onPostExecute can
     * tell a failed load (null) from a successful one.
     */
    ArrayList<TumblrItem> tumblrItems;
    private GridView listView;
    private ImageAdapter imageAdapter = null;
    /**
     * Kept as text because it is joined into the query.
     */
    String perpage = "8";
    Activity mAct;
    protected ImageLoader imageLoader;
    /**
     * Set from estimatedResultCount on each successful reply. The scroll listener reads it only
     * after the adapter exists, and by then a reply has set it.
     */
    Integer total_posts;
    /**
     * Result offset for the next query. InitialLoadGridView adds 8 before each fetch, so the first
     * query uses start=0 and the next query from scrolling uses start=8.
     */
    Integer curpage = 0;
    /**
     * True until the first successful page creates the adapter. It selects the full-screen spinner
     * over the footer, and a new adapter over addAll.
     */
    Boolean initialload = true;
    /**
     * Starts true, so scroll events that arrive before the first page start no request. It is set
     * to true before every fetch and cleared after it.
     */
    Boolean isLoading = true;
    String baseurl;
    private LinearLayout footerView;
    /**
     * Search terms from the arguments, with whitespace already replaced by encodeSpaces; entries
     * may be null.
     */
    private ArrayList<String> urls;
    /**
     * Index of the search term queried: at first term 0, or term 1 when term 0 is null.
     */
    private int indx = 0;
    private int loadCtr = 0;
    Integer cpage = 0;
    private LinearLayout ll;
    /**
     * Found in onPreExecute of the first load. onPostExecute reads its visibility, so a load with
     * initialload true must have run first.
     */
    RelativeLayout pDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ll = (LinearLayout) inflater.inflate(
                R.layout.fragment_tumblr, container, false);
        setHasOptionsMenu(true);
        imageLoader = Helper.initializeImageLoader(getActivity());
        getArguments().getString(MainActivity.DATA);
        getArguments().getString(MainActivity.DATA1);
        // The arguments must contain a URLS list. If term 0 is null, a term 1 must exist, or the
        // indexing below throws.
        urls = getArguments().getStringArrayList(MainActivity.URLS);
        // Null terms stay null. The others have their whitespace replaced by encodeSpaces.
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i) != null) {
                urls.set(i, encodeSpaces(urls.get(i)));
            }
        }
        indx = urls.get(0) != null ? 0 : 1;
        // Uses start offset 0 and rsz=8. The string is built once, and refresh reuses it.
        baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(indx)
                + "&start=" + curpage + "&rsz=" + perpage;
        Helper.admobLoader(ll.getContext(), getResources(), ll.findViewById(R.id.adView));
        footerView = ll.findViewById(R.id.loading);
        // Shows the placeholder while an image loads and ic_error when it fails, caches in memory
        // and on disk, follows EXIF orientation, and decodes to RGB_565, which uses 2 bytes per
        // pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        listView = ll.findViewById(R.id.gridview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Until a page has filled the adapter there is nothing to scroll past, and
                // total_posts may still be null.
                if (imageAdapter == null || imageAdapter.getCount() == 0) {
                    return;
                }
                // l is one past the last visible row. For example, 3 rows visible from row 5 of 8
                // gives 8, which reaches totalItemCount and requests the next page.
                int l = visibleItemCount + firstVisibleItem;
                if (urls != null && urls.size() > 0) {
                    if (l >= totalItemCount && !isLoading) {

                        // Loading stops once the offset passes the estimated count or reaches 64.
                        // curpage stays at 64 only on the last term, because InitialLoadGridView
                        // resets it to 0 when it moves to another term.
                        if (curpage <= total_posts && curpage < 64) {
                            // Set at once because onScroll fires repeatedly while the end is
                            // visible; without it the same page would be requested several times.
                            isLoading = true;
                            tumblrItems = null;
                            String url = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(indx)
                                    + "&start=" + curpage + "&rsz=" + perpage;

                            Log.e("baseurl length: ", "> " + curpage + " url  " + url);
                            new InitialLoadGridView().execute(url);
                        } else {
                            Log.e("okkkk ", "finished");
                        }
                    }
                }
            }
        });
        return ll;
    }

    /**
     * Returns term unchanged if it has no whitespace. Otherwise it splits on runs of whitespace
     * and joins the words with %20. For example, "red  car " gives "red%20car", because split
     * drops the trailing empty part, while a leading space gives a leading %20 from the empty
     * first word. Other characters are not encoded.
     */
    private String encodeSpaces(String term) {
        String encoded = term;
        Pattern pattern = Pattern.compile("\\s");
        Matcher matcher = pattern.matcher(encoded);
        boolean found = matcher.find();
        if (found) {
            encoded = null;
            String[] words = term.split("\\s+");
            for (int i = 0; i < words.length; i++) {
                if (encoded == null) {
                    encoded = words[i];
                } else {
                    encoded = encoded + "%20" + words[i];
                }
            }
        }
        return encoded;
    }

    /**
     * mAct is set here, before the first fetch, because updateList and the failure path both use
     * it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = getActivity();
        new InitialLoadGridView().execute(baseurl);
    }

    /**
     * Copies every adapter item into an ArrayList so that it can go into the intent as a
     * parcelable list, together with the tapped position.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(mAct, Google.class);
        ArrayList<TumblrItem> underlying = new ArrayList<TumblrItem>();
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            underlying.add(imageAdapter.getItem(i));
        }
        Bundle b = new Bundle();
        b.putParcelableArrayList("com.nostra13.example.universalimageloader.IMAGES", underlying);
        intent.putExtras(b);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }


    /**
     * Runs on the main thread from onPostExecute. The first page creates the adapter from
     * tumblrItems, and later pages are appended to it. Clearing isLoading here lets the scroll
     * listener request the next page.
     */
    public void updateList() {
        if (initialload) {
            imageAdapter = new ImageAdapter(mAct, 0, tumblrItems);
            listView.setAdapter(imageAdapter);
            initialload = false;
        } else {
            imageAdapter.addAll(tumblrItems);
            imageAdapter.notifyDataSetChanged();
        }
        isLoading = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // A refresh is ignored while a load is running, so two tasks never change curpage
                // and indx at the same time; the user gets a toast instead.
                if (!isLoading) {
                    // Refetches baseurl, the first query, and rebuilds the grid from an empty
                    // adapter.
                    initialload = true;
                    isLoading = true;
                    curpage = 0;
                    indx = urls.get(0) != null ? 0 : 1;
                    tumblrItems = null;
                    // Detaches the old adapter; updateList creates a new one because initialload
                    // is true again.
                    listView.setAdapter(null);
                    new InitialLoadGridView().execute(baseurl);
                } else
                    Toast.makeText(mAct, getString(R.string.already_loading), Toast.LENGTH_LONG).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the response body with a line separator after each line, or null when any step
     * fails. Exceptions are logged here and not thrown to the caller.
     */
    private String executeHttpGet(String URL) throws Exception {
        String page = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.useragent", "android");
            HttpGet request = new HttpGet();
            request.setURI(new URI(URL));
            HttpResponse response = client.execute(request);

            BufferedReader in = new BufferedReader
                    (new InputStreamReader(response.getEntity().getContent()));

            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();

            page = sb.toString();

        } catch (Exception e) {
            Log.e("error is", "" + e);
        }
        return page;
    }


    /**
     * Parses a reply the same way as InitialLoadGridView, but advances cpage instead of curpage
     * and never changes indx.
     */
    private class InitialLoadGridViewsecond extends AsyncTask<String, Void, Void> {
        ArrayList<TumblrItem> images = new ArrayList<TumblrItem>();
        @Override
        protected void onPreExecute() {
            if (initialload) {
                pDialog = ll.findViewById(R.id.progressBarHolder);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String geturl = params[0];
            cpage+=8;
            try {
                String jsonStr = executeHttpGet(geturl);
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    if (jsonObj != null) {
                        JSONObject responseData = jsonObj.getJSONObject("responseData");
                        JSONArray results = responseData.getJSONArray("results");
                        JSONObject cursor = responseData.getJSONObject("cursor");

                        total_posts = Integer.parseInt(cursor.getString("estimatedResultCount"));

                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            String url = result.getString("url");
                            String imageId = result.getString("imageId");

                            if (url != null && imageId != null) {
                                TumblrItem item = new TumblrItem(imageId, url, url);
                                images.add(item);
                            }
                        }
                        tumblrItems = images;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("e...3", "" + e);
            }

            return null;
        }

        protected void onPostExecute(Void unused) {
            if (tumblrItems != null) {
                updateList();
            } else {
                Helper.noConnection(mAct, true);
            }
            if (pDialog.getVisibility() == View.VISIBLE) {
                pDialog.setVisibility(View.GONE);
                Helper.revealView(listView, ll);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page. onPreExecute picks the spinner or the footer, doInBackground advances the
     * paging state and parses the results into tumblrItems, and onPostExecute shows them or
     * reports no connection.
     */
    private class InitialLoadGridView extends AsyncTask<String, Void, Void> {
        ArrayList<TumblrItem> images = new ArrayList<TumblrItem>();
        @Override
        protected void onPreExecute() {
            if (initialload) {
                pDialog = ll.findViewById(R.id.progressBarHolder);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String geturl = params[0];
            // The offset advances before the request, so it already points at the following page
            // while this one is being fetched.
            curpage+=8;
            // After 64 results move on to the next search term
            if (curpage >= 64) {
                // Eight pages of 8 results reach 64. If a later term is left, indx moves on and
                // curpage restarts at 0; on the last term curpage stays at 64 and the scroll
                // listener stops requesting.
                if (indx < urls.size() - 1) {
                    indx += 1;
                    curpage = 0;
                }
            }
            try {
                String jsonStr = executeHttpGet(geturl);

                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    if (jsonObj != null) {
                        JSONObject responseData = jsonObj.getJSONObject("responseData");
                        JSONArray results = responseData.getJSONArray("results");
                        JSONObject cursor = responseData.getJSONObject("cursor");

                        // A count that is not numeric throws, and the catch below leaves
                        // tumblrItems null, so the page counts as failed.
                        total_posts = Integer.parseInt(cursor.getString("estimatedResultCount"));

                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            String url = result.getString("url");
                            String imageId = result.getString("imageId");

                            if (url != null && imageId != null) {
                                TumblrItem item = new TumblrItem(imageId, url, url);
                                images.add(item);
                            }
                        }
                        // Assigned only after the whole loop, so an exception on any single result
                        // discards the entire page.
                        tumblrItems = images;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("e...3", "" + e);
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            // tumblrItems is null when the request failed or the reply was missing or could not be
            // parsed.
            if (tumblrItems != null) {
                updateList();
            } else {
                Helper.noConnection(mAct, true);
                // updateList does not run on failure, so isLoading is cleared here; scrolling can
                // then start another request.
                isLoading = false;
            }
            // The spinner's visibility shows which indicator onPreExecute used. A visible spinner
            // is hidden and the grid is revealed; otherwise the footer is hidden.
            if (pDialog.getVisibility() == View.VISIBLE) {
                pDialog.setVisibility(View.GONE);
                Helper.revealView(listView, ll);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

}
