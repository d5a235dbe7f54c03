/*
 * Callback that receives the position and NavItem of a chosen entry.
 */
package com.norriria.BollywoodNewsHindi;

public interface NavDrawerCallback {
	void onNavigationDrawerItemSelected(int position, NavItem mNavItem);
}
