/*
 * Reads and writes strings in the private SharedPreferences file named by
 * SharedConstants_Lib.PREF_NAME.
 */
package bratania.android.lockpattern.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref_Lib {

    public static void setString (Activity a, String key, String value)
    {

        SharedPreferences.Editor settings_editor = a.getSharedPreferences(SharedConstants_Lib.PREF_NAME, Context.MODE_PRIVATE).edit();

        settings_editor.putString(key, value);
        // commit writes synchronously, so a later getString sees the new value.
        settings_editor.commit();
    }

    public static String getString (Activity a, String key)
    {
        SharedPreferences prefs = a.getSharedPreferences(
                SharedConstants_Lib.PREF_NAME, a.MODE_PRIVATE);

        // A missing key returns an empty string rather than null.
        return prefs.getString(key, "");
    }

}
