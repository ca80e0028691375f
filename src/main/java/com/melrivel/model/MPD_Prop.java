/*
 * Mutable holder with public fields for tracks, contacts, diary entries, emotions, reminders,
 * thoughts and lifestyle records, so one class carries whichever group a caller fills in.
 */
package com.melrivel.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field makes previously serialized instances fail to read back.
 */
public class MPD_Prop implements Serializable {

	/**
	 * Strings start empty and numbers at zero, so an unfilled field reads as an empty string or 0
	 * rather than null.
	 */
	public String track_path = "";
	public String track_name = "";
	public String track_time = "";

	public int contact_id = 0;
	public String contact_name = "";
	public String contact_no = "";

	public int diary_id = 0;
	public String diary_title = "";
	public String diary_desc = "";
	public String diary_date = "";
	public String diary_time = "";
	public String diary_day = "";
	public String diary_mnth_year = "";

	public int emotion_id = 0;
	public int emotion_mood_val = 0;
	/**
	 * A float with no matching column in DBConstants, unlike the fields around it.
	 */
	public float emotion_mood_val_avg = 0;
	public int emotion_emo_val_count = 0;
	public String emotion_emo_val = "";
	public String emotion_date = "";
	public String emotion_mnth_year = "";
	
	public int reminder_id = 0;
	public int reminder_repeat_count = 0;
	public String reminder_title = "";
	public String reminder_type = "";
	public String reminder_date = "";
	public String reminder_time = "";
	public String reminder_status = "";
	/**
	 * A long, since a millisecond timestamp overflows an int.
	 */
	public long reminder_timeinmills = 0;
	public int reminder_temp_show_status = 0;
	public String reminder_last_date = "";
	
	public int thought_id = 0;
	public String thought_title = "";
	public String thought_date = "";
	public String thought_time = "";
	public int thought_reminder_id = 0;
	public String thought_mnth_year = "";
	
	public int lifestyle_id = 0;
	public int  lifestyle_sleep= 0;
	public int lifestyle_meditation = 0;
	public int lifestyle_diet = 0;
	public int lifestyle_exercise= 0;
	public int lifestyle_rest= 0;
	public int lifestyle_alchol= 0;
	public int lifestyle_other = 0;
	public String lifestyle_other_sub = "";
	public String lifestyle_date = "";
	public String lifestyle_mnth_year = "";
	
}
