package com.norriria.BollywoodNewsHindi;

import com.norriria.BollywoodNewsHindi.fav.ui.FavFragment;
import com.norriria.BollywoodNewsHindi.rss.ui.RssFragment;
import com.norriria.BollywoodNewsHindi.web.WebviewFragment;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit this file to change your navigation items.
 */
@Obfuscate
public class Config {

	/**
	 * The add calls run in a fixed order, and that order is the entry order of the returned list.
	 */
	public static List<NavItem> configuration() {
		List<NavItem> mNavItems = new ArrayList<NavItem>();
		ArrayList<String> christmasDecorationsideasforoffices = new ArrayList<String>();
		christmasDecorationsideasforoffices.add(Deobfuscator.getString(0));
		christmasDecorationsideasforoffices.add(Deobfuscator.getString(1));
		christmasDecorationsideasforoffices.add(Deobfuscator.getString(2));
		ArrayList<String> christmasDecorationsideasforhome = new ArrayList<String>();
		christmasDecorationsideasforhome.add(Deobfuscator.getString(3));
		christmasDecorationsideasforhome.add(Deobfuscator.getString(4));
		christmasDecorationsideasforhome.add(Deobfuscator.getString(5));
		christmasDecorationsideasforhome.add(Deobfuscator.getString(6));
		christmasDecorationsideasforhome.add(Deobfuscator.getString(7));
		ArrayList<String> christmasTreeDecorationIdeas = new ArrayList<String>();
		christmasTreeDecorationIdeas.add(Deobfuscator.getString(8));
		christmasTreeDecorationIdeas.add(Deobfuscator.getString(9));
		christmasTreeDecorationIdeas.add(Deobfuscator.getString(10));
		christmasTreeDecorationIdeas.add(Deobfuscator.getString(11));
		christmasTreeDecorationIdeas.add(Deobfuscator.getString(12));

		// A NavItem built from a label and NavItem.SECTION alone carries no icon, fragment or
		// data; this one heads the first group.
		mNavItems.add(new NavItem(Deobfuscator.getString(13), NavItem.SECTION));
		// Each ITEM entry pairs a label with the ic_details icon, with RssFragment as its fragment
		// and a data string as its last argument.
		mNavItems.add(new NavItem(Deobfuscator.getString(14), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(15)));
		mNavItems.add(new NavItem(Deobfuscator.getString(16), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(17)));
		mNavItems.add(new NavItem(Deobfuscator.getString(18), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(19)));
		mNavItems.add(new NavItem(Deobfuscator.getString(20), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(21)));
		mNavItems.add(new NavItem(Deobfuscator.getString(22), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(23)));
		mNavItems.add(new NavItem(Deobfuscator.getString(24), R.drawable.ic_details, NavItem.ITEM, RssFragment.class, Deobfuscator.getString(25)));
		// An EXTRA entry with icon 0 that opens WebviewFragment with its own data string.
		mNavItems.add(new NavItem(Deobfuscator.getString(26), 0, NavItem.EXTRA, WebviewFragment.class,  Deobfuscator.getString(27)));
		mNavItems.add(new NavItem(Deobfuscator.getString(28), NavItem.SECTION));
		// These two entries use the settings icon and pass null as data, so their fragments get no
		// value from this list.
		mNavItems.add(new NavItem(Deobfuscator.getString(29), R.drawable.ic_action_settings, NavItem.EXTRA, FavFragment.class, null));
		mNavItems.add(new NavItem(Deobfuscator.getString(30), R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class, null));
		return mNavItems;
	}

}
