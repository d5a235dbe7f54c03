/*
 * Favourites are one JSON string under ITEMS in a private preference file. save appends a pair,
 * and the view reads all pairs back. The list and its tap handling come from
 * RssFragment.showItems.
 */
package com.norriria.BollywoodNewsHindi.fav.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norriria.BollywoodNewsHindi.rss.ui.RssFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the saved favourites, oldest first; a tap opens the link. They are kept in
 * SharedPreferences as a JSON array of [title, link] pairs.
 */
public class FavFragment extends Fragment {
    private static final String PREFS = "favourites";
    private static final String ITEMS = "items";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        List<String[]> items = new ArrayList<String[]>();
        // Pairs come back in stored order, which is the order of saving, because save only
        // appends.
        JSONArray saved = saved(getActivity());
        for (int i = 0; i < saved.length(); i++) {
            // optString gives an empty string for a missing slot instead of throwing.
            items.add(new String[]{saved.optJSONArray(i).optString(0), saved.optJSONArray(i).optString(1)});
        }
        RssFragment.showItems(listView, items);
        return listView;
    }

    public static void save(Context context, String title, String link) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each save reparses the stored array, appends [title, link] and rewrites the whole
        // string; nothing checks for duplicates, so saving the same story twice lists it twice.
        JSONArray saved = saved(context).put(new JSONArray().put(title).put(link));
        prefs.edit().putString(ITEMS, saved.toString()).commit();
    }

    private static JSONArray saved(Context context) {
        try {
            // An absent key reads as an empty array; stored text that is not a JSON array becomes
            // an unchecked IllegalStateException.
            return new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(ITEMS, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
