/*
 * Reads and writes single string and int values in one private preferences file named by
 * SharedConstants.PREF_NAME, and can wipe that file. Each method looks the file up afresh from the
 * given Activity or Context, so a value written through one overload is read back by the other.
 * Writes use commit, which saves before returning.
 */
package com.melrivel.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melrivel.model.SharedConstants;

public class SharedPref {

	public static void setString(Activity act, String key, String value) {

		SharedPreferences settings = act.getSharedPreferences(
				SharedConstants.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);
		// The boolean from commit is dropped, so a failed write is not reported to the caller.
		editor.commit();

	}

	public static void setString(Context cont, String key, String value) {

		SharedPreferences settings = cont.getSharedPreferences(
				SharedConstants.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);
		editor.commit();

	}

	public static String getString(Activity act, String key) {

		SharedPreferences pref = act.getSharedPreferences(
				SharedConstants.PREF_NAME, Activity.MODE_PRIVATE);
		// An absent key yields an empty string, so a flag that was never set compares unequal to
		// any non-empty value.
		return pref.getString(key, "");
	}

	public static String getString(Context con, String key) {

		SharedPreferences pref = con.getSharedPreferences(
				SharedConstants.PREF_NAME, Activity.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public static void setInt(Context con, String key, int value) {

		SharedPreferences settings = con.getSharedPreferences(
				SharedConstants.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(key, value);
		editor.commit();

	}

	public static int getInt(Activity act, String key) {

		SharedPreferences pref = act.getSharedPreferences(
				SharedConstants.PREF_NAME, Activity.MODE_PRIVATE);
		// Returns 0 for an absent key; a key holding a non-int value makes getInt throw
		// ClassCastException.
		return pref.getInt(key, 0);
	}
	
	public static void clear(Activity act){
		
		SharedPreferences settings = act.getSharedPreferences(SharedConstants.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();


        // Removes every key in the file, check flags included, so checkAllSettings returns false
        // afterwards.
        editor.clear () ;
        editor.commit () ;
		
	}
}
