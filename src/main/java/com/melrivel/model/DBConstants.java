/*
 * Names of the database, its version and six tables with their columns, kept as constants so
 * queries and table definitions share identical strings. Each table constant is followed by the
 * columns that belong to it, and every column name carries its table's prefix, so a name can be
 * traced to its table at a glance.
 */
package com.melrivel.model;

public class DBConstants {

	/**
	 * Changing a table or column name here changes what every query built from these constants
	 * asks for, so data already stored under the old name would no longer be found.
	 */
	public static final String DB_NAME = "DB_MPD";
	public static final int DB_VERSION = 1;
	
	/**
	 * Contact rows hold a name and a number beside the id, matching the contact fields in
	 * MPD_Prop.
	 */
	public static final String TB_CONTACT = "TB_CONTACTS";
	public static final String CONTACT_ID = "contact_id";
	public static final String CONTACT_NAME = "contact_name";
	public static final String CONTACT_NUMBER = "contact_no";
	
	public static final String TB_DIARY = "TB_DIARY";
	public static final String DIARY_ID = "diary_id";
	public static final String DIARY_TITLE = "diary_title";
	public static final String DIARY_DESC = "diary_desc";
	public static final String DIARY_DATE = "diary_date";
	public static final String DIARY_TIME = "diary_time";
	public static final String DIARY_DAY = "diary_day";
	/**
	 * The diary, emotion, lifestyle and thought tables each carry a mnth_year column beside their
	 * date column.
	 */
	public static final String DIARY_MNTH_YEAR = "diary_mnth_year";
	
	public static final String TB_EMOTION = "TB_EMOTION";
	public static final String EMOTION_ID = "emotion_id";
	public static final String EMOTION_MOOD_VAL = "emotion_mood_val";
	/**
	 * Emotion rows keep a count column next to the value string; MPD_Prop also has
	 * emotion_mood_val_avg, which has no column here.
	 */
	public static final String EMOTION_EMO_VAL_COUNT = "emotion_emo_val_count";
	public static final String EMOTION_EMO_VAL = "emotion_emo_val";
	public static final String EMOTION_DATE = "emotion_date"; 
	public static final String EMOTION_MNTH_YEAR = "emotion_mnth_year";
	
	public static final String TB_LIFESTYLE = "TB_LIFESTYLE";
	public static final String LIFESTYLE_ID = "lifestyle_id";
	public static final String LIFESTYLE_SLEEP = "lifestyle_sleep";
	public static final String LIFESTYLE_MEDITATION = "lifestyle_meditation";
	public static final String LIFESTYLE_DIET = "lifestyle_diet";
	public static final String LIFESTYLE_EXERCISE= "lifestyle_exercise";
	public static final String LIFESTYLE_REST = "lifestyle_rest";
	public static final String LIFESTYLE_ALCHOL = "lifestyle_alchol";
	public static final String LIFESTYLE_OTHER = "lifestyle_other";
	public static final String LIFESTYLE_OTHER_SUB = "lifestyle_other_sub";
	public static final String LIFESTYLE_DATE = "lifestyle_date";
	public static final String LIFESTYLE_MNTH_YEAR = "lifestyle_mnth_year";
	
	/**
	 * The reminder table has the most columns of the six; its date and time columns are strings in
	 * MPD_Prop, while the millisecond column below is held as a long.
	 */
	public static final String TB_REMINDER = "TB_REMINDER";
	public static final String REMINDER_ID = "reminder_id";
	public static final String REMINDER_TITLE = "reminder_title";
	public static final String REMINDER_REPEAT = "reminder_repeat";
	public static final String REMINDER_TYPE = "reminder_type";
	public static final String REMINDER_DATE = "reminder_date";
	public static final String REMINDER_TIME = "reminder_time";
	public static final String REMINDER_STATUS = "reminder_status";
	public static final String REMINDER_TIMEINMILLS = "reminder_timeinmills";
	public static final String REMINDER_TEMP_SHOW_STATUS = "reminder_temp_show_status";
	public static final String REMINDER_LAST_DATE = "reminder_last_date";

	public static final String TB_THOUGHT = "TB_THOUGHT";
	public static final String THOUGHT_ID = "thought_id";
	public static final String THOUGHT_TITLE = "thought_title";
	public static final String THOUGHT_DATE = "thought_date";
	public static final String THOUGHT_TIME = "thought_time";
	/**
	 * MPD_Prop keeps this column as an int field, like the id columns.
	 */
	public static final String THOUGHT_REMINDER_ID = "thought_reminder_id";
	public static final String THOUGHT_MNTH_YEAR = "thought_mnth_year";
	
}
