/*
 * Checks that the drawer mirrors Config.configuration() row by row. Starting the activity and
 * choosing an entry must each show the entry's fragment class, data and title.
 */
package com.norriria.BollywoodNewsHindi;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void drawerListsConfigAndOpensTheChosenEntry() {
        MainActivity activity = start();
        ListView drawerList = activity.findViewById(R.id.drawer_list);
        ListAdapter rows = drawerList.getAdapter();
        List<NavItem> config = Config.configuration();
        assertEquals(config.size(), rows.getCount());
        for (int i = 0; i < config.size(); i++) {
            TextView row = (TextView) rows.getView(i, null, drawerList);
            assertEquals(config.get(i).getText(), row.getText().toString());
            assertEquals(config.get(i).getType() != NavItem.SECTION, rows.isEnabled(i));
            // A row has a start drawable exactly when its entry's icon is not 0.
            assertEquals(config.get(i).getIcon() != 0, row.getCompoundDrawables()[0] != null);
        }
        // Start opens the first non-section entry, which the test expects at index 1.
        assertOpen(activity, config.get(1));

        choose(activity, 2);
        assertOpen(activity, config.get(2));
    }

    private static void assertOpen(MainActivity activity, NavItem item) {
        // Compares the classes exactly, so a subclass of the entry's fragment would fail.
        assertEquals(item.getFragment(), shown(activity).getClass());
        assertEquals(item.getData(), shown(activity).getArguments().getString(MainActivity.DATA));
        assertEquals(item.getText(), activity.getTitle().toString());
    }
}
