/*
 * Shows one checkbox bound to the NOTIFICATIONS flag in the default preferences, which reads as on
 * when unset. Each change is written at once. Turning it on also starts RegistrationService, while
 * turning it off only keeps MainActivity from starting it on later launches.
 */
package com.norriria.BollywoodNewsHindi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The Notifications setting, kept in the default SharedPreferences. Switching it on registers for
 * push at once.
 */
public class SettingsFragment extends Fragment {
	/**
	 * Key read here and by MainActivity; a missing value counts as true in both.
	 */
	public static final String NOTIFICATIONS = "notifications";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		CheckBox notifications = new CheckBox(getActivity());
		notifications.setText(R.string.notifications);
		notifications.setChecked(prefs.getBoolean(NOTIFICATIONS, true));
		notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes before it returns, so a launch right after this already sees the
				// new value.
				prefs.edit().putBoolean(NOTIFICATIONS, isChecked).commit();
				if (isChecked) {
					getActivity().startService(new Intent(getActivity(), RegistrationService.class));
				}
			}
		});
		return notifications;
	}
}
