/*
 * Turns numbers into display strings and checks whether setup is finished. getDay and getMonth
 * index string arrays from the app resources, so those arrays need at least seven and twelve
 * entries. checkAllSettings reads seven flags through SharedPref, and getAM_PM needs no resources.
 */
package com.melrivel.controller.util;

import android.app.Activity;

import com.melrivel.R;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.SharedConstants;

public class MPD_Methods {

	/******
	 * Return day as per given input
	 ******/
	public static String getDay(Activity act, int input) {

		// Inputs 1 to 7 map to entries 0 to 6, so input 3 returns days[2]; any other input returns
		// days[1].
		String days[] = act.getResources().getStringArray(R.array.days);

		switch (input) {

		case 1:
			return days[0];
		case 2:
			return days[1];
		case 3:
			return days[2];
		case 4:
			return days[3];
		case 5:
			return days[4];
		case 6:
			return days[5];
		case 7:
			return days[6];
		default:
			return days[1];
		}
	}

	/******
	 * Return Month as per given input
	 ******/
	public static String getMonth(Activity act, int input) {

		String months[] = act.getResources().getStringArray(R.array.months);
		// Inputs 0 to 11 map straight to the same index, so 11 returns months[11]; anything else
		// returns months[0].
		switch (input) {

		case 0:
			return months[0];
		case 1:
			return months[1];
		case 2:
			return months[2];
		case 3:
			return months[3];
		case 4:
			return months[4];
		case 5:
			return months[5];
		case 6:
			return months[6];
		case 7:
			return months[7];
		case 8:
			return months[8];
		case 9:
			return months[9];
		case 10:
			return months[10];
		case 11:
			return months[11];
		default:
			return months[0];

		}
	}

	/**
	 * Returns true only when all seven check keys hold DONE_FLAG, and stops at the first one that
	 * does not.
	 */
	public static boolean checkAllSettings(Activity act) {

		// SharedPref returns an empty string for a key never written, which never equals
		// DONE_FLAG, so an unset step counts as unfinished.
		if (!com.melrivel.controller.SharedPref
				.getString(act, SharedConstants.CHECK_TEXT_PASWRD)
				.equals(MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref.getString(act,
				SharedConstants.CHECK_PATTERN_PASWRD).equals(
				MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref.getString(act, SharedConstants.CHECK_NAME).equals(
				MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref.getString(act,
				SharedConstants.CHECK_DELETE_OPTN).equals(
				MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref.getString(act, SharedConstants.CHECK_ALBUMS)
				.equals(MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref.getString(act, SharedConstants.CHECK_PLAYLIST)
				.equals(MPDConstants.DONE_FLAG)) {
			return false;
		}

		else if (!com.melrivel.controller.SharedPref
				.getString(act, SharedConstants.CHECK_CONTACTS).equals(
						MPDConstants.DONE_FLAG)) {
			return false;

		}

		else {

			return true;
		}

	}

	/**
	 * Only 0 gives AM; every other value, including 1 and negative numbers, gives PM.
	 */
	public static String getAM_PM(int hour) {

		if (hour == 0)
			return "AM";

		else
			return "PM";

	}
}
