package com.norriria.BollywoodNewsHindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norriria.BollywoodNewsHindi.google.ui.Google;
import com.norriria.BollywoodNewsHindi.google.ui.GoogleFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleFragmentTest extends AppTest {
    /**
     * Prefix of every expected search request; the offset and rsz follow it.
     */
    private static final String SEARCH = "GET /ajax/services/search/images?v=1.0&q=bollywood%20stars&start=";

    /** Answers a search as the service does: the eight results from its start offset, of 100. */
    private static String search(String request) {
        // The trailing space makes rsz=8 the last query parameter, since the recorded request
        // continues with a space before the app id.
        Matcher start = Pattern.compile("&start=(\\d+)&rsz=8 ").matcher(request);
        if (!start.find()) {
            return FEED.apply(request);
        }
        String results = "";
        for (int i = Integer.parseInt(start.group(1)); i < Integer.parseInt(start.group(1)) + 8; i++) {
            results += (results.isEmpty() ? "" : ",") + "{\"imageId\":\"" + i + "\",\"url\":\"http://127.0.0.1:8321/" + i + ".png\"}";
        }
        // The total of 100 is sent as a JSON string.
        return "{\"responseData\":{\"results\":[" + results + "],\"cursor\":{\"estimatedResultCount\":\"100\"}}}";
    }

    private static GridView openGrid(MainActivity activity, String... terms) {
        // Built by hand rather than through the drawer, so the test chooses the URLS list; idling
        // runs the commit so the view exists.
        GoogleFragment fragment = new GoogleFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(MainActivity.URLS, new ArrayList<>(Arrays.asList(terms)));
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) fragment.getView().findViewById(R.id.gridview);
    }

    @Test
    public void gridLoadsPageByPageOpensThePagerAndRefreshes() throws Exception {
        answer = GoogleFragmentTest::search;
        MainActivity activity = start();
        // The list holds null and then a term with two spaces; the assertion below expects that
        // term sent as bollywood%20stars.
        GridView grid = openGrid(activity, null, "bollywood  stars");
        waitFor(() -> grid.getCount() == 8);
        // The trailing "null " is the absent app-id header and the empty body.
        assertTrue(requests.toString(), requests.contains(SEARCH + "0&rsz=8 null "));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Selecting the last of the eight cells reaches the end of the grid, which should request
        // the next page at offset 8.
        grid.setSelection(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> grid.getCount() == 16);
        assertTrue(requests.toString(), requests.contains(SEARCH + "8&rsz=8 null "));

        // Tapping the eleventh cell should send all 16 items and index 10 to the Google pager,
        // which the test then builds from the captured intent.
        grid.performItemClick(null, 10, 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Google.class.getName(), intent.getComponent().getClassName());
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(Google.class, intent).setup().get().findViewById(android.R.id.content);
        ViewPager pager = (ViewPager) content.getChildAt(0);
        assertEquals(16, pager.getAdapter().getCount());
        assertEquals(10, pager.getCurrentItem());

        // Refresh should start again at offset 0 and replace the 16 cells with a fresh page of 8.
        requests.clear();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor(() -> grid.getCount() == 8);
        // With answer back to FEED, the next page request gets a 404, so the grid keeps 8 cells
        // and a toast appears.
        answer = FEED;
        grid.setSelection(7);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(8, grid.getCount());
        // Both requests since the clear: the refresh at 0 and the failed page at 8.
        assertTrue(requests.toString(), requests.contains(SEARCH + "0&rsz=8 null ") && requests.contains(SEARCH + "8&rsz=8 null "));
    }

    @Test
    public void answerWithoutResponseDataTellsNoConnection() throws Exception {
        // A 403 status without responseData counts as a failure, and the grid then gets no adapter
        // at all.
        answer = request -> request.startsWith("GET /ajax/") ? "{\"responseStatus\":403}" : FEED.apply(request);
        MainActivity activity = start();
        GridView grid = openGrid(activity, "bollywood stars");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(grid.getContext().getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(grid.getAdapter());

        // A refresh after the failure should load normally.
        answer = GoogleFragmentTest::search;
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor(() -> grid.getCount() == 8);
    }
}
