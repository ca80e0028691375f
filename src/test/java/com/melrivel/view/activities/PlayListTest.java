/*
 * Checks PlayList against real files written into "MPD Track" under external storage. Each file
 * becomes one RecyclerView row showing its name and an mm:ss duration taken from MediaPlayer,
 * which ShadowMediaPlayer fakes through a media info provider. A row's delete icon asks for
 * confirmation before the file and its row go. track creates the file before the activity starts,
 * and row forces a layout so that row views exist to inspect.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrivel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/** PlayList: tracks in "MPD Track" are listed with mm:ss durations; a row's delete removes one. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    /**
     * One byte is enough, since the shadow player supplies the duration; mkdirs does nothing
     * harmful if the folder already exists.
     */
    private static File track(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "MPD Track");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(1);
        }
        return f;
    }

    /**
     * RecyclerView attaches no child views until it is measured and laid out; one fixed 1080x1600
     * pass makes the visible rows available, and getChildAt indexes attached children, not adapter
     * positions.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.getChildAt(i);
    }

    @Test
    public void listsTrackWithDurationAndDeletesIt() throws Exception {
        File calm = track("calm.mp3");
        // Every data source reports 125000 ms: 125 s is 2 min 5 s, shown as "02:05".
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        PlayList playList = Robolectric.buildActivity(PlayList.class,
                new Intent().putExtra("from", "Main").putExtra("flow", "")).setup().get();

        RecyclerView list = playList.findViewById(R.id.recycler_view_playlist);
        assertEquals(1, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("calm.mp3", ((TextView) first.findViewById(R.id.txt_track_name)).getText().toString());
        assertEquals("02:05", ((TextView) first.findViewById(R.id.txt_track_time)).getText().toString());

        first.findViewById(R.id.img_delete).performClick();
        // The positive button confirms the delete; idling the main looper runs any work it posted
        // before the file and the list are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(calm.exists());
        // The list is fetched again after the delete so the count comes from the current adapter.
        list = playList.findViewById(R.id.recycler_view_playlist);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void longTrackKeepsCountingMinutesAndNoKeepsTheFile() throws Exception {
        File talk = track("talk.mp3");
        // 3725000 ms is 3725 s, which is 62 min 5 s; minutes are not folded into hours, so the
        // label reads "62:05".
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3725000, 0));
        PlayList playList = Robolectric.buildActivity(PlayList.class,
                new Intent().putExtra("from", "Main").putExtra("flow", "")).setup().get();
        View first = row(playList.findViewById(R.id.recycler_view_playlist), 0);
        assertEquals("62:05", ((TextView) first.findViewById(R.id.txt_track_time)).getText().toString());

        first.findViewById(R.id.img_delete).performClick();
        // The negative button dismisses the dialog and leaves the file on disk.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, talk.exists());
    }

    @Test
    public void fileThePlayerCannotOpenIsListedWithNoDuration() throws Exception {
        // A file the player cannot open still gets its own row, with the duration shown as 00:00.
        track("notes.txt");
        PlayList playList = Robolectric.buildActivity(PlayList.class,
                new Intent().putExtra("from", "Main").putExtra("flow", "")).setup().get();
        View first = row(playList.findViewById(R.id.recycler_view_playlist), 0);
        assertEquals("notes.txt", ((TextView) first.findViewById(R.id.txt_track_name)).getText().toString());
        assertEquals("00:00", ((TextView) first.findViewById(R.id.txt_track_time)).getText().toString());
    }
}
