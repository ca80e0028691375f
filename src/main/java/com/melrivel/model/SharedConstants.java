/*
 * Key names for the preferences file used by SharedPref, plus the name of that file itself.
 */
package com.melrivel.model;

public class SharedConstants {

	/**
	 * These fields are static but not final, so any code can reassign them; reassigning PREF_NAME
	 * sends later SharedPref calls to a different file, and reassigning a key hides values saved
	 * under the old one.
	 */
	public static String PREF_NAME = "MelriVel";
	public static String USER_NAME = "user_name";
	public static String USER_DOB = "user_dob";
	public static String TEXT_PASSWORD = "password";
	public static String PATTERN_PASSWORD = "pattern_password";
	public static String ERASE_FLAG = "erase_flag";
	
	
	public static String DOB_DATE = "dob_date";
	public static String DOB_MONTH = "dob_month";
	public static String DOB_YEAR = "dob_year";
	public static String TEXT_PASSWORD_HINT = "password_hint";
	
	public static String TIMEOUT_FLAG = "timeout_flag";
	
	/**
	 * The seven keys that checkAllSettings requires to hold DONE_FLAG before setup counts as
	 * complete.
	 */
	public static String CHECK_TEXT_PASWRD = "check1";
	public static String CHECK_PATTERN_PASWRD = "check2";
	public static String CHECK_NAME = "check3";
	public static String CHECK_DELETE_OPTN = "check4";
	public static String CHECK_ALBUMS = "check5";
	public static String CHECK_PLAYLIST = "check6";
	public static String CHECK_CONTACTS = "check7";
	
	public static String HOME_CHECK = "home_check";
	public static String SET_HOME_CHECK = "set_home_check";
	public static String FIRST_TIME = "first_time";
	public static String WELCOME_FLAG = "welcome_flag";
	public static String AUTOMATIC_TIMEOUT ="automatic_timeout";
	public static String LOGIN_ATTEMPT_TIMEOUT = "login_atmpt_timeout";
	public static String LOGIN_ATTEMPT_ERASE= "login_atmpt_erase";
	
	/**
	 * The stored key is Timer_check, which differs from the field name.
	 */
	public static String DiALOG = "Timer_check";
	
	public static String BEST_TIME = "best_time";
	
}
