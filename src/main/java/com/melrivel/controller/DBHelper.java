/*
 * Stores and reads six kinds of local records in one SQLite database through Android's
 * SQLiteOpenHelper: contacts, diary logs, mood and emotion entries, reminders, thoughts and
 * lifestyle scores. Records travel in and out as MPD_Prop, a single flat holder whose fields map
 * onto the columns of whichever table a method touches. Text month-year columns are the main
 * filter: list queries select one month-year, and the getfirst… methods return the month-year of
 * the oldest row. Write methods open the database, run their statements and close it, while read
 * methods close only their cursor. Thoughts refer to reminders only by storing a reminder id, with
 * no foreign key.
 */
package com.melrivel.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.melrivel.model.MPD_Prop;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method gets its own database handle from the inherited getWritableDatabase or
 * getReadableDatabase, so no connection is held in a field.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // Names the database DB_MPD at schema version 1 with the default cursor factory; the file
        // is created lazily on the first get…Database call, not in this constructor.
        super(context, "DB_MPD", null, 1);
    }

    /**
     * Runs only when the DB_MPD file does not exist yet, so editing these statements leaves the
     * tables on an existing install unchanged. AUTOINCREMENT keeps ids rising and never reuses a
     * deleted id, which is what lets the getfirst… and getlast… queries treat the lowest and
     * highest id as the oldest and newest row still present.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE TB_CONTACTS(contact_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name TEXT, contact_no TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE TB_DIARY(diary_id INTEGER PRIMARY KEY AUTOINCREMENT, diary_title TEXT, diary_desc TEXT, diary_date TEXT, diary_time TEXT, diary_day TEXT, diary_mnth_year TEXT)");
        // emotion_mood_val is an INTEGER so getAvgMoodValues can average it, while emotion_emo_val
        // is TEXT so getCountEmotionValues can group on it.
        sqLiteDatabase.execSQL("CREATE TABLE TB_EMOTION(emotion_id INTEGER PRIMARY KEY AUTOINCREMENT, emotion_mood_val INTEGER, emotion_emo_val TEXT, emotion_date TEXT, emotion_mnth_year TEXT)");
        // reminder_repeat holds MPD_Prop.reminder_repeat_count, and getRemindersbyDate filters on
        // reminder_last_date together with reminder_temp_show_status rather than on reminder_date.
        sqLiteDatabase.execSQL("CREATE TABLE TB_REMINDER(reminder_id INTEGER PRIMARY KEY AUTOINCREMENT, reminder_title TEXT, reminder_type TEXT, reminder_date TEXT, reminder_time TEXT, reminder_status TEXT, reminder_repeat INTEGER, reminder_timeinmills INTEGER, reminder_temp_show_status INTEGER, reminder_last_date TEXT)");
        // thought_reminder_id stores a TB_REMINDER id as a plain integer without a foreign key, so
        // removeReminder does not touch thoughts that refer to it.
        sqLiteDatabase.execSQL("CREATE TABLE TB_THOUGHT(thought_id INTEGER PRIMARY KEY AUTOINCREMENT, thought_title TEXT, thought_date TEXT, thought_time TEXT, thought_reminder_id INTEGER, thought_mnth_year TEXT)");
        // Through addLifeStyleEntry this table holds at most one row per month-year and date pair,
        // although the schema itself declares no unique constraint.
        sqLiteDatabase.execSQL("CREATE TABLE TB_LIFESTYLE(lifestyle_id INTEGER PRIMARY KEY AUTOINCREMENT, lifestyle_sleep INTEGER, lifestyle_meditation INTEGER, lifestyle_diet INTEGER, lifestyle_exercise INTEGER, lifestyle_rest INTEGER, lifestyle_alchol INTEGER, lifestyle_other INTEGER, lifestyle_other_sub TEXT, lifestyle_date TEXT, lifestyle_mnth_year TEXT)");
    }
    /**
     * Called only when a version above 1 is passed to the constructor; with an empty body, raising
     * the version would change no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    //-----------------------------------------Daily Contacts
    public void addContactNo(MPD_Prop prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("contact_name", prop.contact_name);
        values.put("contact_no", prop.contact_no);

        // insert returns the new row id or -1 on failure; it is discarded here, so callers cannot
        // learn whether the contact was saved. Unlike insertOrThrow it does not throw on a
        // constraint error.
        db.insert("TB_CONTACTS", null, values);
        // Closing the handle means the next get…Database call opens the database again.
        db.close();
    }

    public void removeContact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // id is an int, so the where clause is built by concatenation: id 5 gives contact_id=5. An
        // id with no row deletes nothing and raises no error.
        db.delete("TB_CONTACTS", "contact_id" + "=" + id, null);
        db.close();
    }

    /**
     * Returns every contact in whatever order SQLite yields them, since no ORDER BY is given; an
     * empty table gives an empty list, never null.
     */
    public List<MPD_Prop> getallContacts() {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> contactList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_CONTACTS";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result, which skips the do-while; without the check the
        // loop body would read columns from an invalid cursor position.
        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                // getColumnIndex looks each column up by name, so the column order of SELECT *
                // does not matter.
                prop.contact_id = cursor.getInt(cursor.getColumnIndex("contact_id"));
                prop.contact_name = cursor.getString(cursor.getColumnIndex("contact_name"));
                prop.contact_no = cursor.getString(cursor.getColumnIndex("contact_no"));

                contactList.add(prop);
            } while (cursor.moveToNext());
        }

        // Only the cursor is closed; the database handle stays open for the next call.
        cursor.close();
        return contactList;
    }

    //-----------------------------------------Daily Diary
    public void addLogInDiary(MPD_Prop prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("diary_title", prop.diary_title);
        values.put("diary_desc", prop.diary_desc);
        values.put("diary_date", prop.diary_date);
        values.put("diary_time", prop.diary_time);
        values.put("diary_day", prop.diary_day);
        // diary_mnth_year has to be stored in the same text form later passed to getDiaryLog,
        // because that query compares it as exact text.
        values.put("diary_mnth_year", prop.diary_mnth_year);

        db.insert("TB_DIARY", null, values);
        db.close();
    }

    /**
     * Overwrites all six diary columns of the row whose diary_id matches id and returns the number
     * of rows changed: 1 on a match, 0 when none. An MPD_Prop field left null is written as NULL,
     * not skipped.
     */
    public int updateLogInDiary(String id, MPD_Prop prop) {
        String where = "diary_id=?";
        // id is bound through ? as text; INTEGER affinity on diary_id converts it before
        // comparing, so "12" still matches row 12.
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("diary_title", prop.diary_title);
        values.put("diary_desc", prop.diary_desc);
        values.put("diary_date", prop.diary_date);
        values.put("diary_time", prop.diary_time);
        values.put("diary_day", prop.diary_day);
        values.put("diary_mnth_year", prop.diary_mnth_year);

        int count = db.update("TB_DIARY", values, where, whereArgs);
        db.close();
        return count;
    }

    /**
     * date is a month-year key rather than a day: it must equal diary_mnth_year exactly, so one
     * call returns every entry of that month.
     */
    public List<MPD_Prop> getDiaryLog(String date) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> diaryList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_DIARY WHERE diary_mnth_year=?";
        // A null date goes through String.valueOf(Object) and becomes the text "null", so the
        // query looks for that literal instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.diary_id = cursor.getInt(cursor.getColumnIndex("diary_id"));
                prop.diary_title = cursor.getString(cursor.getColumnIndex("diary_title"));
                prop.diary_desc = cursor.getString(cursor.getColumnIndex("diary_desc"));
                prop.diary_date = cursor.getString(cursor.getColumnIndex("diary_date"));
                prop.diary_time = cursor.getString(cursor.getColumnIndex("diary_time"));
                prop.diary_day = cursor.getString(cursor.getColumnIndex("diary_day"));
                prop.diary_mnth_year = cursor.getString(cursor.getColumnIndex("diary_mnth_year"));

                diaryList.add(prop);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return diaryList;
    }

    public void removeDiaryEntry(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same concatenated where clause as removeContact: id 3 gives diary_id=3, and a missing id
        // deletes nothing.
        db.delete("TB_DIARY", "diary_id" + "=" + id, null);
        db.close();
    }

    /**
     * Returns the month-year of the lowest diary_id, or "" when the table is empty. For example,
     * with rows 3 and 7 left after rows 1 and 2 were deleted, row 3's month-year is returned.
     */
    public String getfirstDiaryEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String diary_mnth_year = "";

        String selectQuery = "SELECT * FROM TB_DIARY ORDER BY diary_id ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            diary_mnth_year = cursor.getString(cursor.getColumnIndex("diary_mnth_year"));
        }

        cursor.close();
        return diary_mnth_year;
    }

    //-----------------------------------------Daily Emotion
    public void addEmotion(MPD_Prop prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Every call adds a new row, even for a date that already has one; getAvgMoodValues
        // averages such repeats and getTodayMoodValue picks the newest.
        values.put("emotion_date", prop.emotion_date);
        values.put("emotion_emo_val", prop.emotion_emo_val);
        values.put("emotion_mnth_year", prop.emotion_mnth_year);
        values.put("emotion_mood_val", prop.emotion_mood_val);

        db.insert("TB_EMOTION", null, values);
        db.close();
    }

    public List<MPD_Prop> getAvgMoodValues(String monthYear) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> propList = new ArrayList<MPD_Prop>();
        // avg is aliased to emotion_mood_val, the column's own name, so the read below picks up
        // the average: moods 2 and 5 on the same date give 3.5. emotion_id is a bare column in a
        // grouped query, so SQLite fills it from one row of that date's group.
        String selectQuery = "SELECT avg(emotion_mood_val)  emotion_mood_val,emotion_date,emotion_id FROM TB_EMOTION where emotion_mnth_year=? group by emotion_date";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(monthYear)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.emotion_id = cursor.getInt(cursor.getColumnIndex("emotion_id"));
                // getFloat keeps the fractional part of the average, which getInt would drop,
                // turning 3.5 into 3.
                prop.emotion_mood_val_avg = cursor.getFloat(cursor.getColumnIndex("emotion_mood_val"));
                prop.emotion_date = cursor.getString(cursor.getColumnIndex("emotion_date"));
                propList.add(prop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return propList;
    }

    public List<MPD_Prop> getCountEmotionValues(String monthYear) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> propList = new ArrayList<MPD_Prop>();
        // Produces one row per distinct emotion_emo_val in the month: stored values A, A, B give a
        // count of 2 for A and 1 for B.
        String selectQuery = "SELECT count(*) emotion_emo_val_count, emotion_emo_val FROM TB_EMOTION where emotion_mnth_year=? group by emotion_emo_val";
        // Only the SQL text with its ? placeholder is logged; the month-year argument is not part
        // of it.
        Log.d("query", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(monthYear)});
        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.emotion_emo_val_count = cursor.getInt(cursor.getColumnIndex("emotion_emo_val_count"));
                prop.emotion_emo_val = cursor.getString(cursor.getColumnIndex("emotion_emo_val"));

                propList.add(prop);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return propList;
    }

    /**
     * Returns the mood of the highest emotion_id regardless of date, or 0 when the table is empty;
     * a stored mood of 0 therefore looks the same as no rows at all.
     */
    public int getlastAddedMood() {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;

        String selectQuery = "SELECT * FROM TB_EMOTION ORDER BY emotion_id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("emotion_mood_val"));
        }
        cursor.close();
        return value;
    }

    public int getTodayMoodValue(String emotion_date, String emotion_mnth_year) {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = 0;
        // ORDER BY emotion_id DESC puts the newest entry of that day first, and only the first row
        // is read, so when one date has several entries the latest one wins.
        String selectQuery = "SELECT * FROM TB_EMOTION WHERE emotion_mnth_year =? and emotion_date =? ORDER BY emotion_id DESC";
        // Arguments follow the placeholders, month-year first and then date, the reverse of the
        // parameter order.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(emotion_mnth_year), String.valueOf(emotion_date)});
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("emotion_mood_val"));
        }
        cursor.close();
        return value;
    }

    public String getfirstEmotionEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String emotion_mnth_year = "";

        // Same pattern as getfirstDiaryEntry: the lowest emotion_id's month-year, or "" on an
        // empty table.
        String selectQuery = "SELECT * FROM TB_EMOTION ORDER BY emotion_id ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            emotion_mnth_year = cursor.getString(cursor.getColumnIndex("emotion_mnth_year"));
        }

        cursor.close();
        return emotion_mnth_year;
    }


    //-----------------------------------------REMINDER
    public int addReminder(MPD_Prop prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("reminder_title", prop.reminder_title);
        values.put("reminder_type", prop.reminder_type);
        values.put("reminder_date", prop.reminder_date);
        values.put("reminder_time", prop.reminder_time);
        values.put("reminder_status", prop.reminder_status);
        // The MPD_Prop field reminder_repeat_count goes into the column named reminder_repeat; the
        // reminder readers map it back the same way.
        values.put("reminder_repeat", prop.reminder_repeat_count);
        values.put("reminder_timeinmills", prop.reminder_timeinmills);
        values.put("reminder_temp_show_status", prop.reminder_temp_show_status);
        values.put("reminder_last_date", prop.reminder_last_date);
        // The long row id is narrowed to int; -1 passes through unchanged.
        int insertID = (int) db.insert("TB_REMINDER", null, values);
        db.close();
        return insertID;
    }

    /**
     * Changes only reminder_status and returns 1 when the id matches, 0 otherwise; the
     * single-column update methods below follow the same pattern.
     */
    public int updateReminderStatus(String id, String status) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_status", status);

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Writes reminder_repeat alone, leaving every other reminder column untouched.
     */
    public int updateReminderRepeatCount(String id, int repeatCount) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_repeat", repeatCount);

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Rewrites reminder_date only; getRemindersbyDate does not read this column, it filters on
     * reminder_last_date.
     */
    public int updateReminderDate(String id, String reminderDate) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_date", reminderDate);

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Takes a long so the whole millisecond value fits the INTEGER column without truncation.
     */
    public int updateReminderTimeMills(String id, long timeinmills) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_timeinmills", timeinmills);

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Always writes the show flag, but writes the last date only when reminder_last_show_date is
     * non-empty: null or "" keeps the stored date, so the flag can be changed on its own.
     * getRemindersbyDate needs both the flag at 1 and a matching last date.
     */
    public int updateReminderTempShowStatus(String id, int reminder_temp_show_status, String reminder_last_show_date) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_temp_show_status", reminder_temp_show_status);
        if (!TextUtils.isEmpty(reminder_last_show_date)) {
            values.put("reminder_last_date", reminder_last_show_date);
        }

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Rewrites every reminder column except reminder_temp_show_status, which keeps its stored
     * value; that column changes only through updateReminderTempShowStatus.
     */
    public int updateReminder(String id, MPD_Prop prop) {
        String where = "reminder_id=?";
        String[] whereArgs = {id};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("reminder_title", prop.reminder_title);
        values.put("reminder_type", prop.reminder_type);
        values.put("reminder_date", prop.reminder_date);
        values.put("reminder_time", prop.reminder_time);
        values.put("reminder_status", prop.reminder_status);
        values.put("reminder_repeat", prop.reminder_repeat_count);
        values.put("reminder_timeinmills", prop.reminder_timeinmills);
        values.put("reminder_last_date", prop.reminder_last_date);

        count = db.update("TB_REMINDER", values, where, whereArgs);

        db.close();
        return count;
    }

    /**
     * Returns a new MPD_Prop even when no row matches; its fields then keep whatever MPD_Prop's
     * constructor gives them, so a miss shows in those values rather than as null.
     */
    public MPD_Prop getReminderbyID(String reminder_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM TB_REMINDER WHERE reminder_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(reminder_id)});

        MPD_Prop prop = new MPD_Prop();
        if (cursor.moveToFirst()) {

            prop.reminder_id = cursor.getInt(cursor.getColumnIndex("reminder_id"));
            prop.reminder_title = cursor.getString(cursor.getColumnIndex("reminder_title"));
            prop.reminder_type = cursor.getString(cursor.getColumnIndex("reminder_type"));
            prop.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
            prop.reminder_time = cursor.getString(cursor.getColumnIndex("reminder_time"));
            prop.reminder_status = cursor.getString(cursor.getColumnIndex("reminder_status"));
            prop.reminder_repeat_count = cursor.getInt(cursor.getColumnIndex("reminder_repeat"));
            // getLong keeps the full millisecond value, which getInt would truncate.
            prop.reminder_timeinmills = cursor.getLong(cursor.getColumnIndex("reminder_timeinmills"));
            prop.reminder_temp_show_status = cursor.getInt(cursor.getColumnIndex("reminder_temp_show_status"));
            prop.reminder_last_date = cursor.getString(cursor.getColumnIndex("reminder_last_date"));
        }
        cursor.close();
        return prop;
    }

    /**
     * Selects reminders whose reminder_last_date equals date and whose reminder_temp_show_status
     * is 1; a reminder with flag 0 is left out even when its date matches.
     */
    public List<MPD_Prop> getRemindersbyDate(String date) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> alertsList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_REMINDER WHERE reminder_last_date=? and reminder_temp_show_status= 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.reminder_id = cursor.getInt(cursor.getColumnIndex("reminder_id"));
                prop.reminder_title = cursor.getString(cursor.getColumnIndex("reminder_title"));
                prop.reminder_type = cursor.getString(cursor.getColumnIndex("reminder_type"));
                prop.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
                prop.reminder_time = cursor.getString(cursor.getColumnIndex("reminder_time"));
                prop.reminder_status = cursor.getString(cursor.getColumnIndex("reminder_status"));
                prop.reminder_repeat_count = cursor.getInt(cursor.getColumnIndex("reminder_repeat"));
                prop.reminder_timeinmills = cursor.getLong(cursor.getColumnIndex("reminder_timeinmills"));
                prop.reminder_temp_show_status = cursor.getInt(cursor.getColumnIndex("reminder_temp_show_status"));
                prop.reminder_last_date = cursor.getString(cursor.getColumnIndex("reminder_last_date"));
                alertsList.add(prop);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return alertsList;
    }

    /**
     * Matches reminder_type as exact text, regardless of status or date.
     */
    public List<MPD_Prop> getRemindersbyType(String reminderType) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> alertsList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_REMINDER WHERE reminder_type=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(reminderType)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.reminder_id = cursor.getInt(cursor.getColumnIndex("reminder_id"));
                prop.reminder_title = cursor.getString(cursor.getColumnIndex("reminder_title"));
                prop.reminder_type = cursor.getString(cursor.getColumnIndex("reminder_type"));
                prop.reminder_date = cursor.getString(cursor.getColumnIndex("reminder_date"));
                prop.reminder_time = cursor.getString(cursor.getColumnIndex("reminder_time"));
                prop.reminder_status = cursor.getString(cursor.getColumnIndex("reminder_status"));
                prop.reminder_repeat_count = cursor.getInt(cursor.getColumnIndex("reminder_repeat"));
                prop.reminder_timeinmills = cursor.getLong(cursor.getColumnIndex("reminder_timeinmills"));
                prop.reminder_temp_show_status = cursor.getInt(cursor.getColumnIndex("reminder_temp_show_status"));
                prop.reminder_last_date = cursor.getString(cursor.getColumnIndex("reminder_last_date"));

                alertsList.add(prop);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return alertsList;
    }

    public void removeReminder(int reminder_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting a reminder leaves any TB_THOUGHT row whose thought_reminder_id holds this id
        // unchanged.
        db.delete("TB_REMINDER", "reminder_id" + "=" + reminder_id, null);
        db.close();
    }

    //-----------------------------------------Daily thoughts
    public int addThought(MPD_Prop prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("thought_title", prop.thought_title);
        values.put("thought_date", prop.thought_date);
        values.put("thought_time", prop.thought_time);
        // The reminder link can be set here at insert time or changed later through updateThought.
        values.put("thought_reminder_id", prop.thought_reminder_id);
        values.put("thought_mnth_year", prop.thought_mnth_year);

        int lastId = (int) db.insert("TB_THOUGHT", null, values);
        db.close();
        return lastId;
    }

    /**
     * Returns every thought whose thought_mnth_year matches exactly, as an empty list when there
     * are none.
     */
    public List<MPD_Prop> getThoughtsList(String monthAndYear) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> thoughtList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_THOUGHT WHERE thought_mnth_year=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(monthAndYear)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.thought_id = cursor.getInt(cursor.getColumnIndex("thought_id"));
                prop.thought_title = cursor.getString(cursor.getColumnIndex("thought_title"));
                prop.thought_date = cursor.getString(cursor.getColumnIndex("thought_date"));
                prop.thought_time = cursor.getString(cursor.getColumnIndex("thought_time"));
                prop.thought_reminder_id = cursor.getInt(cursor.getColumnIndex("thought_reminder_id"));
                prop.thought_mnth_year = cursor.getString(cursor.getColumnIndex("thought_mnth_year"));
                thoughtList.add(prop);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return thoughtList;
    }

    public String getfirstThoughtEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String thought_mnth_year = "";

        // Same pattern as getfirstDiaryEntry: the lowest thought_id's month-year, or "" when the
        // table is empty.
        String selectQuery = "SELECT * FROM TB_THOUGHT ORDER BY thought_id ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            thought_mnth_year = cursor.getString(cursor.getColumnIndex("thought_mnth_year"));
        }

        cursor.close();
        return thought_mnth_year;
    }

    /**
     * Only relinks a thought to a reminder; thoughtID is bound as text and matched against the
     * integer thought_id through column affinity.
     */
    public int updateThought(String thoughtID, int reminderID) {
        String where = "thought_id=?";
        String[] whereArgs = {thoughtID};
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("thought_reminder_id", reminderID);

        count = db.update("TB_THOUGHT", values, where, whereArgs);

        db.close();
        return count;
    }

    public void removeThoughtEntry(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("TB_THOUGHT", "thought_id" + "=" + id, null);
        db.close();
    }


    //-----------------------------------------Daily Life Style
    public int addLifeStyleEntry(MPD_Prop prop) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM TB_LIFESTYLE WHERE lifestyle_mnth_year=? and lifestyle_date=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(prop.lifestyle_mnth_year), String.valueOf(prop.lifestyle_date)});

        // Only the first matching row's id is used, and with rows added only through this method
        // there is at most one.
        if (cursor.moveToFirst()) {
            String where = "lifestyle_id=?";
            // Appending "" turns the int id into the String that whereArgs needs.
            String[] whereArgs = {cursor.getInt(cursor.getColumnIndex("lifestyle_id")) + ""};
            SQLiteDatabase db2 = this.getWritableDatabase();
            int count = 0;

            ContentValues values = new ContentValues();
            values.put("lifestyle_sleep", prop.lifestyle_sleep);
            values.put("lifestyle_meditation", prop.lifestyle_meditation);
            values.put("lifestyle_diet", prop.lifestyle_diet);
            values.put("lifestyle_exercise", prop.lifestyle_exercise);
            values.put("lifestyle_rest", prop.lifestyle_rest);
            values.put("lifestyle_alchol", prop.lifestyle_alchol);
            values.put("lifestyle_other", prop.lifestyle_other);
            values.put("lifestyle_other_sub", prop.lifestyle_other_sub);
            values.put("lifestyle_date", prop.lifestyle_date);
            values.put("lifestyle_mnth_year", prop.lifestyle_mnth_year);

            // Date and month-year are rewritten with the values they were matched on, so the row
            // keeps the same key.
            count = db2.update("TB_LIFESTYLE", values, where, whereArgs);

            db2.close();
            Log.d("Updated", "" + count);
            // Each branch closes the cursor itself before returning, because the method has no
            // shared exit.
            cursor.close();
            return count;
        } else {
            SQLiteDatabase db2 = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("lifestyle_sleep", prop.lifestyle_sleep);
            values.put("lifestyle_meditation", prop.lifestyle_meditation);
            values.put("lifestyle_diet", prop.lifestyle_diet);
            values.put("lifestyle_exercise", prop.lifestyle_exercise);
            values.put("lifestyle_rest", prop.lifestyle_rest);
            values.put("lifestyle_alchol", prop.lifestyle_alchol);
            values.put("lifestyle_other", prop.lifestyle_other);
            values.put("lifestyle_other_sub", prop.lifestyle_other_sub);
            values.put("lifestyle_date", prop.lifestyle_date);
            values.put("lifestyle_mnth_year", prop.lifestyle_mnth_year);

            int lastId = (int) db2.insert("TB_LIFESTYLE", null, values);
            db2.close();
            Log.d("Inserted", "" + lastId);
            cursor.close();
            return lastId;
        }


    }

    /**
     * Returns every lifestyle row of that exact month-year, one per day when rows come only from
     * addLifeStyleEntry.
     */
    public List<MPD_Prop> getLifestyleList(String monthAndYear) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<MPD_Prop> lifestyleList = new ArrayList<MPD_Prop>();
        String selectQuery = "SELECT  * FROM TB_LIFESTYLE WHERE lifestyle_mnth_year=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(monthAndYear)});

        if (cursor.moveToFirst()) {
            do {
                MPD_Prop prop = new MPD_Prop();
                prop.lifestyle_id = cursor.getInt(cursor.getColumnIndex("lifestyle_id"));
                prop.lifestyle_sleep = cursor.getInt(cursor.getColumnIndex("lifestyle_sleep"));
                prop.lifestyle_meditation = cursor.getInt(cursor.getColumnIndex("lifestyle_meditation"));
                prop.lifestyle_diet = cursor.getInt(cursor.getColumnIndex("lifestyle_diet"));
                prop.lifestyle_exercise = cursor.getInt(cursor.getColumnIndex("lifestyle_exercise"));
                prop.lifestyle_rest = cursor.getInt(cursor.getColumnIndex("lifestyle_rest"));
                prop.lifestyle_alchol = cursor.getInt(cursor.getColumnIndex("lifestyle_alchol"));
                prop.lifestyle_other = cursor.getInt(cursor.getColumnIndex("lifestyle_other"));
                prop.lifestyle_other_sub = cursor.getString(cursor.getColumnIndex("lifestyle_other_sub"));
                prop.lifestyle_date = cursor.getString(cursor.getColumnIndex("lifestyle_date"));
                prop.lifestyle_mnth_year = cursor.getString(cursor.getColumnIndex("lifestyle_mnth_year"));

                lifestyleList.add(prop);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return lifestyleList;
    }

    public String getfirstLifestyleEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String lifestyle_mnth_year = "";

        // Same pattern as getfirstDiaryEntry: the lowest lifestyle_id's month-year, or "" when the
        // table is empty.
        String selectQuery = "SELECT * FROM TB_LIFESTYLE ORDER BY lifestyle_id ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            lifestyle_mnth_year = cursor.getString(cursor.getColumnIndex("lifestyle_mnth_year"));
        }

        cursor.close();
        return lifestyle_mnth_year;
    }

    public MPD_Prop getTodayLifestyleEntry(String lifestyle_date, String lifestyle_mnth_year) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM TB_LIFESTYLE WHERE lifestyle_mnth_year =? and lifestyle_date =?";
        // Like getReminderbyID, this returns an empty MPD_Prop rather than null when the day has
        // no lifestyle row. The parameters filter the lifestyle columns, with month-year bound
        // first.
        MPD_Prop prop = new MPD_Prop();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lifestyle_mnth_year), String.valueOf(lifestyle_date)});
        // Only the first matching row is read, which addLifeStyleEntry keeps as the single row for
        // that day.
        if (cursor.moveToFirst()) {
            prop.lifestyle_id = cursor.getInt(cursor.getColumnIndex("lifestyle_id"));
            prop.lifestyle_sleep = cursor.getInt(cursor.getColumnIndex("lifestyle_sleep"));
            prop.lifestyle_meditation = cursor.getInt(cursor.getColumnIndex("lifestyle_meditation"));
            prop.lifestyle_diet = cursor.getInt(cursor.getColumnIndex("lifestyle_diet"));
            prop.lifestyle_exercise = cursor.getInt(cursor.getColumnIndex("lifestyle_exercise"));
            prop.lifestyle_rest = cursor.getInt(cursor.getColumnIndex("lifestyle_rest"));
            prop.lifestyle_alchol = cursor.getInt(cursor.getColumnIndex("lifestyle_alchol"));
            prop.lifestyle_other = cursor.getInt(cursor.getColumnIndex("lifestyle_other"));
            prop.lifestyle_other_sub = cursor.getString(cursor.getColumnIndex("lifestyle_other_sub"));
            prop.lifestyle_date = cursor.getString(cursor.getColumnIndex("lifestyle_date"));
            prop.lifestyle_mnth_year = cursor.getString(cursor.getColumnIndex("lifestyle_mnth_year"));
        }
        cursor.close();
        return prop;
    }

    /**
     * Wipes all stored data by dropping the six tables and calling onCreate to rebuild them empty
     * on the same handle before closing it. Drop order does not matter because no table declares a
     * foreign key.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        String emotion = "DROP TABLE IF EXISTS " + "TB_EMOTION";
        String lifestyle = "DROP TABLE IF EXISTS " + "TB_LIFESTYLE";
        String diary = "DROP TABLE IF EXISTS " + "TB_DIARY";
        String thoughts = "DROP TABLE IF EXISTS " + "TB_THOUGHT";
        String contacts = "DROP TABLE IF EXISTS " + "TB_CONTACTS";
        String reminder = "DROP TABLE IF EXISTS " + "TB_REMINDER";

        db.execSQL(emotion);
        db.execSQL(lifestyle);
        db.execSQL(diary);
        db.execSQL(thoughts);
        db.execSQL(contacts);
        db.execSQL(reminder);

        // The framework will not call onCreate again because the database file still exists at
        // version 1; without this call the tables would stay dropped and later queries on them
        // would fail.
        onCreate(db);
        db.close();
    }
}
