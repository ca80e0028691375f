/*
 * Covers MyRating saving today's mood and emotion into TB_EMOTION, and MainScreen showing that
 * mood out of ten. It also covers My_Relaxation's second row opening AudioRelaxation, which plays
 * its sound and opens Add_Reminder with the exercise title, and checks that the exercise mp3
 * assets open as file descriptors. Saved values are read straight from SQLite with a raw query, so
 * column formats are checked as stored.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RatingAudioTest {

    /**
     * Produces the stored month key as the full English month name, a comma and the four-digit
     * year; Locale.ENGLISH keeps the name the same on any device locale.
     */
    private static String thisMonth() {
        return new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void ratingStoresTodaysMoodAndMainScreenShowsIt() {
        MyRating rating = Robolectric.buildActivity(MyRating.class,
                new Intent().putExtra("from", "")).setup().get();
        RadioGroup mood = rating.findViewById(R.id.radio_mood);
        RadioGroup emotion = rating.findViewById(R.id.radio_emotion);
        // The mood group has 11 buttons (0 to 10) and the emotion group has 6; clicking child 7 is
        // later stored as 7 and shown as "7/10", so a button's index is its mood value.
        assertEquals(11, mood.getChildCount());
        assertEquals(6, emotion.getChildCount());

        mood.getChildAt(7).performClick();
        // Saving with a mood but no emotion is refused with a toast.
        rating.findViewById(R.id.btn_save).performClick();
        assertEquals("Choose Emotion", ShadowToast.getTextOfLatestToast());

        emotion.getChildAt(1).performClick();
        rating.findViewById(R.id.btn_save).performClick();
        assertTrue(rating.isFinishing());

        // The emotion is stored by its name from R.array.emotions at the clicked index, not by the
        // index itself.
        String name = rating.getResources().getStringArray(R.array.emotions)[1];
        Cursor c = new DBHelper(rating).getReadableDatabase().rawQuery(
                "SELECT emotion_mood_val, emotion_emo_val, emotion_date, emotion_mnth_year FROM TB_EMOTION", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(7, c.getInt(0));
        assertEquals(name, c.getString(1));
        // The date column holds the day of the month as an unpadded string, for example "5".
        assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), c.getString(2));
        assertEquals(thisMonth(), c.getString(3));
        c.close();

        // A freshly built MainScreen reads today's row back and shows the mood over 10.
        MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
        assertEquals("7/10", ((TextView) home.findViewById(R.id.txt_seek_count)).getText().toString());
    }

    @Test
    public void ratingWithoutMoodIsRefused() {
        MyRating rating = Robolectric.buildActivity(MyRating.class,
                new Intent().putExtra("from", "")).setup().get();
        ((RadioGroup) rating.findViewById(R.id.radio_emotion)).getChildAt(0).performClick();
        // Here an emotion is chosen but no mood is, and the mood check still refuses the save.
        rating.findViewById(R.id.btn_save).performClick();
        assertEquals("Choose Mood", ShadowToast.getTextOfLatestToast());
        assertEquals(false, rating.isFinishing());
    }

    @Test
    public void relaxationRowOnePlaysSecondExerciseAndSetsItsReminder() throws Exception {
        // Every data source reports a 300 ms duration, which lets the shadow player be prepared
        // and started.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        My_Relaxation relaxation = Robolectric.buildActivity(My_Relaxation.class).setup().get();
        ListView rows = relaxation.findViewById(R.id.listView_myrelaxation);
        // Clicking list position 1 picks the second exercise; its title is then read from
        // myrelaxation_list[1] to compare.
        rows.performItemClick(rows.getChildAt(1), 1, 0);

        Intent next = shadowOf(relaxation).getNextStartedActivity();
        // The intent My_Relaxation started is replayed to build AudioRelaxation.
        AudioRelaxation audio = Robolectric.buildActivity(AudioRelaxation.class, next).setup().get();
        String title = audio.getResources().getStringArray(R.array.myrelaxation_list)[1];
        assertEquals(title, ((TextView) audio.findViewById(R.id.txt_title)).getText().toString());

        audio.findViewById(R.id.btn_play).performClick();
        // mp is the activity's own player field, read directly to confirm playback began.
        assertTrue(audio.mp.isPlaying());

        audio.findViewById(R.id.btn_reminder).performClick();
        Intent reminder = shadowOf(audio).getNextStartedActivity();
        assertEquals(Add_Reminder.class.getName(), reminder.getComponent().getClassName());
        Add_Reminder add = Robolectric.buildActivity(Add_Reminder.class, reminder).setup().get();
        assertEquals(title, ((TextView) add.findViewById(R.id.edit_title)).getText().toString());

        // Every sound the exercises play opens uncompressed from the assets.
        for (String name : new String[]{"breathing", "progressive_muscel", "guided colour",
                "distress_tolerance", "game", "fire", "ba", "screw_up"}) {
            // AssetManager.openFd throws for an asset stored compressed, so a failing name shows
            // up as an exception rather than as a failed assertion.
            assertTrue(audio.getAssets().openFd("audio/" + name + ".mp3").getLength() > 0);
        }
    }
}
