/*
 * Holds a drawer row's values, which are never changed after construction; MainActivity reads the
 * type to style and enable the row, and the fragment class and data to open it.
 */
package com.norriria.BollywoodNewsHindi;

import android.support.v4.app.Fragment;

/**
 * One drawer entry: a SECTION header, or an ITEM or EXTRA entry that opens its fragment class
 * with its data string.
 */
public class NavItem {
	/**
	 * Type codes. MainActivity treats only SECTION specially, and ITEM and EXTRA both open their
	 * fragment.
	 */
	public static final int SECTION = 0;
	public static final int ITEM = 1;
	public static final int EXTRA = 2;

	private String mText;
	private int mIcon;
	private int mType;
	private Class<? extends Fragment> mFragment;
	private String mData;

	/**
	 * Header form: icon 0, with null fragment and data, so such an entry must never be opened.
	 */
	public NavItem(String text, int type) {
		this(text, 0, type, null, null);
	}

	public NavItem(String text, int icon, int type, Class<? extends Fragment> fragment, String data) {
		mText = text;
		mIcon = icon;
		mType = type;
		mFragment = fragment;
		mData = data;
	}

	public String getText() {
		return mText;
	}

	public int getIcon() {
		return mIcon;
	}

	public int getType() {
		return mType;
	}

	public Class<? extends Fragment> getFragment() {
		return mFragment;
	}

	public String getData() {
		return mData;
	}
}
