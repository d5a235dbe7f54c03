/*
 * Downloads the feed named by the DATA argument in a background task, parses it into {title, link}
 * pairs and lists their titles. showItems is static so that FavFragment can list its stored pairs
 * the same way. Only feed lists get the long press that saves a favourite. A failed download or
 * parse shows the no-connection toast and leaves the list empty.
 */
package com.norriria.BollywoodNewsHindi.rss.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.norriria.BollywoodNewsHindi.Helper;
import com.norriria.BollywoodNewsHindi.MainActivity;
import com.norriria.BollywoodNewsHindi.R;
import com.norriria.BollywoodNewsHindi.fav.ui.FavFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Lists the items of the RSS 2.0 feed at the DATA URL. A tap opens an item's link, a long press
 * saves it to the favourites.
 */
public class RssFragment extends Fragment {
    private ListView listView;
    /** Kept, as in GoogleFragment, for a load that ends after the fragment was replaced. */
    private Activity mAct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured now because the task's callbacks use it later.
        mAct = getActivity();
        listView = new ListView(mAct);
        // One download per view creation; MainActivity builds a new fragment each time the entry
        // is chosen, so returning to it downloads again.
        new LoadFeed().execute(getArguments().getString(MainActivity.DATA));
        return listView;
    }

    /** Lists the titles of items, each {title, link}; a tap opens the link. */
    public static void showItems(final ListView listView, final List<String[]> items) {
        // Row i shows items.get(i)[0], so a tap's position finds the link at
        // items.get(position)[1].
        List<String> titles = new ArrayList<String>();
        for (String[] item : items) {
            titles.add(item[0]);
        }
        listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link goes to whatever app handles ACTION_VIEW for it.
                listView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position)[1])));
            }
        });
    }

    /** Reads the items of an RSS document; throws when the root is not rss. */
    static List<String[]> parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the document.
        parser.setInput(in, null);
        parser.nextTag();
        // The first tag must be rss, or require throws and the load counts as failed.
        parser.require(XmlPullParser.START_TAG, null, "rss");
        List<String[]> items = new ArrayList<String[]>();
        String title = null;
        String link = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("title")) {
                // nextText moves to the matching end tag, so the text is not seen again as events;
                // trim drops surrounding whitespace and line breaks.
                title = parser.nextText().trim();
            } else if (event == XmlPullParser.START_TAG && parser.getName().equals("link")) {
                link = parser.nextText().trim();
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                items.add(new String[]{title, link});
            }
        }
        return items;
    }

    private class LoadFeed extends AsyncTask<String, Void, List<String[]>> {
        @Override
        protected List<String[]> doInBackground(String... params) {
            // Runs off the main thread, and try-with-resources closes the stream on failure too.
            // Any exception, whether from the network or the parser, becomes null for
            // onPostExecute.
            try (InputStream in = new URL(params[0]).openStream()) {
                return parse(in);
            } catch (Exception e) {
                Log.e("RssFragment", "" + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<String[]> items) {
            // null marks a failure; an empty list is a feed without items and shows an empty list.
            if (items == null) {
                Helper.noConnection(mAct, true);
                return;
            }
            showItems(listView, items);
            // Set only after a successful load, so favourites lists have no long press; returning
            // true consumes the press, so the tap handler does not also open the link.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes the same list that showItems used, so the position picks the pressed
                    // row's pair.
                    FavFragment.save(mAct, items.get(position)[0], items.get(position)[1]);
                    Toast.makeText(mAct, R.string.favourite_saved, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }
}
