/*
 * Hosts the app's navigation: a side drawer filled from Config.configuration() beside a content
 * container that holds the chosen entry's fragment. Drawer taps and the first start both go
 * through onNavigationDrawerItemSelected. It builds the fragment by reflection, hands it the
 * entry's data under DATA and swaps it into R.id.container. The home button opens the drawer.
 * onCreate also decides whether to start RegistrationService.
 */
package com.norriria.BollywoodNewsHindi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.michaelrocks.paranoid.Deobfuscator;

import java.util.List;

/**
 * The launcher: a drawer listing Config's entries beside the content, which holds the fragment
 * of the chosen entry.
 */
public class MainActivity extends FragmentActivity implements NavDrawerCallback {
	/**
	 * Argument keys shared with the fragments; DATA carries each drawer entry's data string to the
	 * fragment it opens.
	 */
	public static final String DATA = "transaction_data";
	public static final String DATA1 = "transaction_data1";
	public static final String URLS = "transaction_urls";

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * The same list backs the adapter, so a click position indexes both.
	 */
	private List<NavItem> mNavItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mDrawerLayout = findViewById(R.id.drawer);
		mDrawerList = findViewById(R.id.drawer_list);
		mNavItems = Config.configuration();
		// getView builds every row itself, so the layout resource passed here is never used for
		// rows.
		mDrawerList.setAdapter(new ArrayAdapter<NavItem>(this, 0, mNavItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				NavItem item = getItem(position);
				TextView row = new TextView(getContext());
				row.setText(item.getText());
				row.setPadding(32, 24, 32, 24);
				// Sections are bold headers without an icon; other entries get larger text and
				// their icon at the start, and an icon of 0 shows none.
				if (item.getType() == NavItem.SECTION) {
					row.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					row.setTextSize(18);
					row.setCompoundDrawablePadding(24);
					row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
				}
				return row;
			}

			@Override
			public boolean isEnabled(int position) {
				// A disabled section row cannot be clicked, so onItemClick never gets a header,
				// whose fragment class is null.
				return getItem(position).getType() != NavItem.SECTION;
			}
		});
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNavigationDrawerItemSelected(position, mNavItems.get(position));
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Only a fresh start opens an entry; after a recreation the fragment manager restores the
		// fragment shown before. The first non-section entry opens, and if every entry is a
		// section nothing opens.
		if (savedInstanceState == null) {
			for (int i = 0; i < mNavItems.size(); i++) {
				if (mNavItems.get(i).getType() != NavItem.SECTION) {
					onNavigationDrawerItemSelected(i, mNavItems.get(i));
					break;
				}
			}
		}

		// Registers for push while Notifications is on and RegistrationService has not yet had
		// the expected reply, which clears this flag.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsFragment.NOTIFICATIONS, true)
				&& getSharedPreferences(Deobfuscator.getString(49), MODE_PRIVATE).getBoolean(Deobfuscator.getString(63), true)) {
			startService(new Intent(this, RegistrationService.class));
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, NavItem mNavItem) {
		Fragment fragment;
		try {
			// The fragment class needs a no-argument constructor; any reflective failure is
			// rethrown unchecked.
			fragment = mNavItem.getFragment().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Bundle bundle = new Bundle();
		bundle.putString(DATA, mNavItem.getData());
		fragment.setArguments(bundle);
		// replace removes whatever fragment was in the container, so only one entry is shown at a
		// time; commit runs later on the main thread, not before this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		setTitle(mNavItem.getText());
		// Checking the row keeps the drawer highlight in step with the content, also for the entry
		// opened at start.
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mDrawerLayout.openDrawer(mDrawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
