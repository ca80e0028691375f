/*
 * Drives the album, playlist and diary screens end to end inside Robolectric, standing in for the
 * system pickers and the content provider. Each test builds an activity and clicks its views. It
 * then catches the intent the activity started and feeds a result back through the shadow's
 * receiveResult, because Robolectric never runs the started activity or returns its result. In the
 * photo test the intent that opened FullImage is reused both to build FullImage and to hand its
 * result back to Albums, so the two screens share one file path. The diary tests first save
 * entries through Log_Entry with the writeEntry helper, then build My_Diary, which lists them.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.model.MPDConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AlbumsDiaryTest {

    /**
     * Albums and PlayList are opened with from "Main" and an empty flow, which are the extras this
     * helper is always called with.
     */
    private static Intent screen(String from, String flow) {
        return new Intent().putExtra("from", from).putExtra("flow", flow);
    }

    @Test
    public void galleryPhotoIsKeptAndFullImageDeletesIt() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the first click.
        Albums albums = Robolectric.buildActivity(Albums.class, screen("Main", "")).setup().get();
        albums.findViewById(R.id.btn_add_image).performClick();
        // Item 1 is the second choice in the add dialog; the next assertion checks that it is the
        // one that starts the ACTION_OPEN_DOCUMENT picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // Registering a stream makes openInputStream on this Uri return the decoded bytes; without
        // it, Albums would have nothing to read from the picked document.
        shadowOf(albums.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")));
        // The result is matched to the request by the intent that was started, so the activity's
        // onActivityResult receives the picked Uri as its data.
        shadowOf(albums).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        File folder = new File(Environment.getExternalStorageDirectory(), MPDConstants.ALBUM_FOLDER_NAME);
        File[] files = folder.listFiles();
        // The copy lands in the album folder on external storage, and it must be the only file
        // there so that files[0] is the picture the grid shows.
        assertEquals(1, files.length);
        RecyclerView grid = albums.findViewById(R.id.recycler_view_albums);
        assertEquals(1, grid.getAdapter().getItemCount());

        // A RecyclerView only creates child views during layout, so without this measure and
        // layout at a fixed 1080 by 1600, getChildAt(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        grid.getChildAt(0).findViewById(R.id.img_album).performClick();
        ShadowActivity.IntentForResult open = shadowOf(albums).getNextStartedActivityForResult();
        // The grid passes the stored file's path, not the content Uri, to the full-size viewer as
        // the "path" extra.
        assertEquals(files[0].getPath(), open.intent.getStringExtra("path"));

        // FullImage is built from the very intent Albums started, so it reads the same "path"
        // extra.
        FullImage full = Robolectric.buildActivity(FullImage.class, open.intent).setup().get();
        full.findViewById(R.id.img_trash).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirm button before the result code is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        // FullImage's result intent is forwarded to Albums by hand, because Robolectric does not
        // chain one activity's result to another activity.
        shadowOf(albums).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(full).getResultIntent());

        assertFalse(files[0].exists());
        // Both the file on disk and the grid's item are gone, so Albums reloads its list when it
        // gets the result.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void pickedAudioIsCopiedIntoTrackFolderUnderItsName() throws Exception {
        // Every data source reports a duration of 61000 ms with no preparation delay, so media
        // player calls made for the copied track find media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(61000, 0));
        PlayList playList = Robolectric.buildActivity(PlayList.class, screen("Main", "")).setup().get();
        playList.findViewById(R.id.btn_add_track).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(playList).getNextStartedActivityForResult();

        // This downloads document id carries no file path, so the file name can only come from the
        // display-name query answered by NameCursor.
        Uri track = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        ContentResolver resolver = playList.getContentResolver();
        shadowOf(resolver).registerInputStream(track, new ByteArrayInputStream("tune".getBytes()));
        // The cursor answers "calm.mp3" as the display name, and the copy is expected under
        // exactly that name.
        shadowOf(resolver).setCursor(track, new NameCursor("calm.mp3"));
        shadowOf(playList).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(track));

        File copy = new File(Environment.getExternalStorageDirectory(), MPDConstants.TRACK_FOLDER_NAME + "/calm.mp3");
        // Reading back "tune" shows the copy holds the same bytes as the registered stream.
        assertEquals("tune", new String(Files.readAllBytes(copy.toPath())));
        RecyclerView list = playList.findViewById(R.id.recycler_view_playlist);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * from "new" opens Log_Entry for a fresh entry; the toast check stops the calling test at once
     * if the save was refused.
     */
    private static void writeEntry(String title, String desc) {
        Log_Entry entry = Robolectric.buildActivity(Log_Entry.class,
                new Intent().putExtra("from", "new")).setup().get();
        ((EditText) entry.findViewById(R.id.edit_entry_title)).setText(title);
        ((EditText) entry.findViewById(R.id.edit_entry_desc)).setText(desc);
        entry.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The row is built straight from the adapter with a null convert view, so this works without
     * any layout pass on the list.
     */
    private static String title(ListView list, int pos) {
        ListAdapter adp = list.getAdapter();
        return ((TextView) adp.getView(pos, null, list).findViewById(R.id.txt_list_title)).getText().toString();
    }

    @Test
    public void twoEntriesOfThisMonthAreListed() {
        writeEntry("Morning", "Slept well");
        writeEntry("Evening", "Long walk");
        // No extras are given; the list shows this month's entries, and writeEntry saves with
        // today's date.
        My_Diary diary = Robolectric.buildActivity(My_Diary.class).setup().get();
        ListView list = diary.findViewById(R.id.listView_mydiary);
        assertEquals(2, list.getAdapter().getCount());
        // Rows keep the order in which they were saved: Morning at 0, Evening at 1.
        assertEquals("Morning", title(list, 0));
        assertEquals("Evening", title(list, 1));
        assertEquals(View.GONE, diary.findViewById(R.id.txt_norecord).getVisibility());
    }

    @Test
    public void editingATitleThroughLogEntryShowsTheNewTitle() {
        writeEntry("Morning", "Slept well");
        writeEntry("Evening", "Long walk");
        My_Diary diary = Robolectric.buildActivity(My_Diary.class).setup().get();
        ListView list = diary.findViewById(R.id.listView_mydiary);
        // Position 1 is "Evening", the entry the edit screen must load.
        list.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult edit = shadowOf(diary).getNextStartedActivityForResult();
        assertEquals(Log_Entry.class.getName(), edit.intent.getComponent().getClassName());

        // Log_Entry built from My_Diary's intent loads the stored entry instead of starting empty.
        Log_Entry entry = Robolectric.buildActivity(Log_Entry.class, edit.intent).setup().get();
        EditText title = entry.findViewById(R.id.edit_entry_title);
        assertEquals("Evening", title.getText().toString());
        title.setText("Late evening");
        entry.findViewById(R.id.btn_save).performClick();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        // The result comes back as RESULT_CANCELED with no data, yet the list must still show the
        // new title.
        shadowOf(diary).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Late evening", title(list, 1));
    }

    @Test
    public void deletingOneAfterConfirmLeavesOne() {
        writeEntry("Morning", "Slept well");
        writeEntry("Evening", "Long walk");
        My_Diary diary = Robolectric.buildActivity(My_Diary.class).setup().get();
        ListView list = diary.findViewById(R.id.listView_mydiary);
        // The listener is called directly with a null view and position 0, so "Morning" is the
        // entry offered for deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion and list refresh may be posted to the main looper, so it is drained before
        // the count is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Evening", title(list, 0));
    }

    @Test
    public void monthWithoutEntriesShowsNoRecord() {
        My_Diary diary = Robolectric.buildActivity(My_Diary.class).setup().get();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.txt_norecord).getVisibility());
        // With no rows the list is hidden as INVISIBLE, not GONE, while the no-record text shows.
        assertEquals(View.INVISIBLE, diary.findViewById(R.id.listView_mydiary).getVisibility());
    }

    /** Answers a content query the way a documents provider does: a display name, no file path. */
    private static class NameCursor extends BaseCursor {
        private final String name;

        NameCursor(String name) {
            this.name = name;
        }

        @Override
        public boolean moveToFirst() {
            // Always reporting a first row lets the caller read one row; the cursor never moves
            // beyond it.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // DISPLAY_NAME maps to column 0, and any other column is reported missing as -1.
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int index) {
            // The index is ignored, so any column read returns the display name.
            return name;
        }

        @Override
        public void close() {
        }
    }
}
