/*
 * Holds the preferences file name and the key strings for the lock flow, timeout, erase and
 * login-attempt settings; the fields are public and not final, so any code can reassign them.
 */
package bratania.android.lockpattern.utils;

public class SharedConstants_Lib {

    public static String PREF_NAME = "MelriVel_LIB";
    public static String START_FLOW = "flow";
    public static String FROM_LOCK = "from_lock";


    public static String TIMEOUT_FLAG = "timeout_flag";

    public static String ERASE_FLAG = "erase_flag";

    public static String AUTOMATIC_TIMEOUT = "automatic_timeout";

    public static String LOGIN_ATTEMPT_TIMEOUT = "login_atmpt_timeout";
    public static String LOGIN_ATTEMPT_ERASE = "login_atmpt_erase";
}
