/*
 * Loads one relaxation track by the "pos" extra and lets the user play or pause it, set a reminder
 * for it, or leave. The title from R.array.myrelaxation_list and the track from Tracks.getAudio
 * are both chosen by that one index. onCreate must call initUI before clicks, because the
 * listeners use the views and the player that initUI assigns. The play label is reset to play by
 * the click handler, by track completion and by onPause. onDestroy releases the player.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.Tracks;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Stylish;

/**
 * Plays the audio exercise at row "pos" of R.array.myrelaxation_list (the same index as
 * Tracks.getAudio) and offers a reminder for it.
 */
public class AudioRelaxation extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_Stylish txt_title;
    private TextView_RobotoSlab btn_play, btn_reminder;
    MediaPlayer mp;
    private int pos = 0;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_relaxation);

        // A missing "pos" extra gives 0, the first row; the same value then picks the title here
        // and the track in initUI.
        pos = getIntent().getIntExtra("pos", 0);
        title = getResources().getStringArray(R.array.myrelaxation_list)[pos];

        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        txt_title = (TextView_Stylish) findViewById(R.id.txt_title);
        btn_play = (TextView_RobotoSlab) findViewById(R.id.btn_play);
        btn_reminder = (TextView_RobotoSlab) findViewById(R.id.btn_reminder);

        txt_title.setText(title);

        // The player is created outside the try, so mp is never null for the click handler,
        // onPause and onDestroy, even when the track fails to load.
        mp = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = Tracks.getAudio(this, pos);
            mp.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            // The player no longer needs the descriptor once setDataSource returns, so it is
            // closed before the blocking prepare.
            descriptor.close();
            // prepare is synchronous, so the track is loaded by the time the screen shows and the
            // first start needs no wait.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At the end of the track playback stops, so the label goes back to play; the next start
        // plays from the beginning.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                btn_play.setText(R.string.ra_play);
            }
        });
    }

    private void clicks() {
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying picks the direction. pause keeps the position, so the next start
                // resumes from there.
                if (mp.isPlaying()) {
                    mp.pause();
                    btn_play.setText(R.string.ra_play);
                } else {
                    mp.start();
                    btn_play.setText(R.string.ra_pause);
                }
            }
        });

        btn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AudioRelaxation.this, Add_Reminder.class)
                        .putExtra("from", getString(R.string.myrelaxation)).putExtra("title", title));
                // Passing 0 and 0 turns off the switch animation, here and wherever it follows
                // startActivity or finish.
                overridePendingTransition(0, 0);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(AudioRelaxation.this, getResources().getString(R.string.ra_audio_info));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return from Add_Reminder. When HOME_CHECK holds
        // "ok", Choose_Login opens on top with from "lock".
        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Leaving the screen (reminder, home, lock) pauses the exercise; closing it releases the
     * player, which also stops it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mp.isPlaying()) {
            mp.pause();
            btn_play.setText(R.string.ra_play);
        }
    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }
}
