/*
 * Copies audio files the user picks into an "MPD Track" folder on external storage and lists every
 * file in that folder with its play length. onCreate reads the "from" and "flow" extras, builds
 * the UI, wires the buttons and scans the folder. Picking a track and deleting one both end by
 * calling getAllTrack, which rebuilds the list and hands it to setData. The back button, the done
 * button and the hardware back key share one exit rule, keyed on the same two extras.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.RealPathUtil;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.PlayListAdapter;
import com.melrivel.view.custom.TextView_Simple;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PlayList extends Activity {

    private RecyclerView recyclerView;
    private PlayListAdapter rcAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ImageView img_back, img_info;
    private List<MPD_Prop> li_track;
    private TextView_Simple btn_add_track;
    private String path = "";
    private File main_dir;
    private String from = "", flow = "";
    private ImageView btn_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);

        from = getIntent().getStringExtra("from");
        flow = getIntent().getStringExtra("flow");

        // On the "start_flow" path the CHECK_PLAYLIST preference is stored as "ok" and the info
        // dialog is shown as the screen opens.
        if (flow.equals("start_flow")) {
            SharedPref.setString(this, SharedConstants.CHECK_PLAYLIST, "ok");
            Dialogs.showInfoDialog(this, getResources().getString(R.string.playlist_info));
        }

        // Order matters: the listeners in clicks() attach to views found in initUI, and
        // getAllTrack lists main_dir, which initUI creates.
        initUI();
        clicks();
        getAllTrack();
    }

    private void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_playlist);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_info = (ImageView) findViewById(R.id.img_info);
        btn_done = (ImageView) findViewById(R.id.btn_done);
        btn_add_track = (TextView_Simple) findViewById(R.id.btn_add_track);
        // mkdir creates only this last folder level, directly under the external storage root.
        main_dir = new File(Environment.getExternalStorageDirectory() + "/MPD Track");
        if (!main_dir.exists()) {
            main_dir.mkdir();
        }
    }

    private void clicks() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same branch appears in the done listener and in onBackPressed, so a change
                // to this exit rule must be made in all three.
                if (from.equals("flow")) {
                    Dialogs.yesSelectPopup(PlayList.this);
                } else {

                    if (flow.equals("start_flow")) {
                        // On "start_flow" the next screen is ContactList, which gets the same
                        // "from" value and stays on "start_flow".
                        startActivity(new Intent(PlayList.this, ContactList.class).putExtra("from", from).putExtra("flow", "start_flow"));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });


        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(PlayList.this, getResources().getString(R.string.playlist_info));
            }
        });


        btn_add_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTrack();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equals("flow")) {
                    Dialogs.yesSelectPopup(PlayList.this);
                } else {

                    if (flow.equals("start_flow")) {
                        startActivity(new Intent(PlayList.this, ContactList.class).putExtra("from", from).putExtra("flow", "start_flow"));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * On SDK levels above KITKAT_WATCH the generic ACTION_GET_CONTENT picker is used, and older
     * devices try a vendor pick action with its own CONTENT_TYPE extra. If either start throws,
     * for example because no activity handles the intent, the generic picker is tried once more.
     * If that also fails, a toast is shown.
     */
    private void chooseTrack() {

        try {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                startActivityForResult(intent, MPDConstants.REQUEST_CODE_TRACK);
            } else {
                Intent pick = new Intent("com.sec.android.app.myfiles.PICK_DATA");
                pick.putExtra("CONTENT_TYPE", "audio/*");
                pick.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(pick, MPDConstants.REQUEST_CODE_TRACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, MPDConstants.REQUEST_CODE_TRACK);
            } catch (Exception e1) {
                e1.printStackTrace();
                Dialogs.showToast(PlayList.this, "No Track Found");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MPDConstants.REQUEST_CODE_TRACK) {
            try {
                Uri selectedTrackUri = data.getData();
                Log.d("dd", selectedTrackUri.getPath());
                // The resolved path is used only for the file name. The bytes are read from the
                // Uri through the content resolver, so the track is copied even from a provider
                // the path does not point into.
                String path = RealPathUtil.getPath(getApplicationContext(), selectedTrackUri);
                Log.d("sc", path + "             dddd");
                File source = new File(path);
                // The copy keeps the source file name inside main_dir. A second track with the
                // same name overwrites the first, because FileOutputStream truncates an existing
                // file.
                this.path = main_dir.getAbsolutePath() + "/" + source.getName();

                File file = new File(this.path);

                // Both streams are closed, output first, even when the copy fails.
                try (InputStream inputStream = getContentResolver().openInputStream(selectedTrackUri);
                     FileOutputStream output = new FileOutputStream(file)) {
                    copyStream(inputStream, output);
                }
                Log.e("path", this.path);

                // The folder is rescanned so that the new copy appears in the list.
                getAllTrack();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in this block, whether missing data, a path that cannot be resolved
                // or an I/O error, only shows this toast.
                Dialogs.showToast(PlayList.this, "Track could not be added");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads up to 1024 bytes per call and writes exactly the count read, stopping when read
     * returns -1. For example, a 2500-byte stream is written as 1024, 1024 and 452 bytes. Neither
     * stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Each call builds a fresh list from whatever the folder holds now, so deleted files drop out
     * and new copies appear. Entries keep the order that listFiles returns and are not sorted.
     */
    private void getAllTrack() {
        File file[] = main_dir.listFiles();
        li_track = new ArrayList<>();
        for (int i = 0; i < file.length; i++) {
            MPD_Prop mpd_prop = new MPD_Prop();
            mpd_prop.track_path = file[i].getPath();
            mpd_prop.track_name = file[i].getName();

            Log.e("name", file[i].getName());
            // The player exists only to read the duration and is released at once to free its
            // resources. A file it cannot open gives null and is listed as "00:00".
            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(file[i].getPath()));
            int duration = 0;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                mediaPlayer.release();
            }
            mpd_prop.track_time = calculateTime(duration);
            li_track.add(mpd_prop);
        }
        setData();
    }

    /**
     * A new adapter is built on every call, so it always holds the list object that getAllTrack
     * just created.
     */
    private void setData() {

        try {
            // Any exception from clearing the old views is only logged, so the new adapter is
            // still set.
            recyclerView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < li_track.size(); i++) {
            Log.e("name  ", li_track.get(i).track_name);
        }

        recyclerView.setHasFixedSize(true);
        // One span with VERTICAL orientation gives a plain single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        rcAdapter = new PlayListAdapter(PlayList.this, li_track);
        recyclerView.setAdapter(rcAdapter);
    }


    /**
     * Converts milliseconds to "mm:ss". For example, 125400 gives 2 minutes and 5 seconds, which
     * is "02:05". Minutes are not wrapped into hours: 3725000 gives "62:05", and 100 minutes or
     * more gives three digits.
     */
    public String calculateTime(int duration) {


        int minute = duration / (1000 * 60);
        int second = (duration % (1000 * 60)) / 1000;

        Log.d("dc", "" + minute + ":" + second);


        String sec = "", min = "";

        if (second < 10) {
            sec = "0" + second;
        } else {
            sec = "" + second;
        }

        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = "" + minute;
        }

        return min + ":" + sec;
    }

    /**
     * The result of delete is ignored, and the folder is rescanned whether or not a file was
     * removed.
     */
    public void deleteAudio(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();

        }

        getAllTrack();
    }

    @Override
    public void onBackPressed() {
        if (from.equals("flow")) {
            Dialogs.yesSelectPopup(PlayList.this);

        } else {

            if (flow.equals("start_flow")) {
                startActivity(new Intent(PlayList.this, ContactList.class).putExtra("from", from).putExtra("flow", "start_flow"));
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen resumes after being opened from "Main" while HOME_CHECK is "ok",
        // Choose_Login is opened on top with "from" set to "lock".
        if (from.equals("Main") && SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(PlayList.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }
}
