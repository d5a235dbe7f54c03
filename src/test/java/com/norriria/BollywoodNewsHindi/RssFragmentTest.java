/*
 * Drives the feed screen through canned replies: the usual replies give a two-item feed whose
 * clicks open item links and whose long presses fill the favourites, an HTML reply must end in a
 * no-connection toast with no adapter, and choice 7 must load its page inside its own WebView.
 */
package com.norriria.BollywoodNewsHindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import io.michaelrocks.paranoid.Deobfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest extends AppTest {

    @Test
    public void feedListsItsItemsAndLongPressesFillTheFavourites() throws Exception {
        MainActivity activity = start();
        ListView feed = (ListView) content(activity);
        // The adapter appears only once the feed has loaded, so counting before this wait would
        // fail.
        waitFor(() -> feed.getAdapter() != null);
        assertEquals(2, feed.getCount());
        assertEquals("First story", feed.getItemAtPosition(0));
        // Position 1 is the second story, so its link ends in /2.
        feed.performItemClick(null, 1, 1);
        assertEquals("http://127.0.0.1:8321/2", shadowOf(activity).getNextStartedActivity().getDataString());

        // Pressing 1 then 0 adds the second story first, and the favourites keep press order.
        feed.getOnItemLongClickListener().onItemLongClick(feed, null, 1, 1);
        feed.getOnItemLongClickListener().onItemLongClick(feed, null, 0, 0);
        ListView favourites = (ListView) choose(activity, 9);
        assertEquals(2, favourites.getCount());
        assertEquals("Second story", favourites.getItemAtPosition(0));
        assertEquals("First story", favourites.getItemAtPosition(1));
        // Position 1 in the favourites is First story, hence the link ending in /1.
        favourites.performItemClick(null, 1, 1);
        assertEquals("http://127.0.0.1:8321/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedThatIsNotRssTellsNoConnection() throws Exception {
        answer = request -> "<html><body>Not found</body></html>";
        ListView feed = (ListView) content(start());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(feed.getContext().getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(feed.getAdapter());
    }

    @Test
    public void webEntryLoadsItsPageInItself() {
        WebView page = (WebView) choose(start(), 7);
        assertEquals(Deobfuscator.getString(27), shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getWebViewClient());
    }
}
