package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextView_RobotoSlab;

import java.util.Calendar;

/**
 * Stores today's mood (0 to 10) and one of the six emotions. With from "flow" it goes on to the
 * Dialogs popups for the emotion's valence, otherwise it closes.
 */
public class MyRating extends Activity {

    private ImageView btn_back, btn_info;
    private RadioGroup radio_mood, radio_emotion;
    private TextView_RobotoSlab btn_save;
    private String[] arr_emotions;
    private String from = "";
    private DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rating);

        db = new DBHelper(this);
        from = getIntent().getStringExtra("from");
        arr_emotions = getResources().getStringArray(R.array.emotions);

        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        radio_mood = (RadioGroup) findViewById(R.id.radio_mood);
        radio_emotion = (RadioGroup) findViewById(R.id.radio_emotion);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);

        // A button's index in its group is the stored value: 0 to 10 for the mood, and the
        // position in R.array.emotions for the emotion.
        for (int i = 0; i <= 10; i++) {
            addChoice(radio_mood, "" + i);
        }
        for (String emotion : arr_emotions) {
            addChoice(radio_emotion, emotion);
        }
    }

    private void addChoice(RadioGroup group, String text) {
        RadioButton button = new RadioButton(this);
        button.setId(View.generateViewId());
        button.setText(text);
        group.addView(button);
    }

    /**
     * Index of the checked button in the group, or -1 when none is checked.
     */
    private int getChoice(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    private void clicks() {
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
                Dialogs.showInfoDialog(MyRating.this, getResources().getString(R.string.ra_rating_info));
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mood = getChoice(radio_mood);
                int emotion = getChoice(radio_emotion);
                if (mood < 0) {
                    Dialogs.showToast(MyRating.this, "Choose Mood");
                } else if (emotion < 0) {
                    Dialogs.showToast(MyRating.this, "Choose Emotion");
                } else {
                    save(mood, emotion);
                }
            }
        });
    }

    private void save(int mood, int emotion) {
        // The day is a plain number and the month key "Month, yyyy", as My_Emotions reads them.
        Calendar c = Calendar.getInstance();
        MPD_Prop prop = new MPD_Prop();
        prop.emotion_mood_val = mood;
        prop.emotion_emo_val = arr_emotions[emotion];
        prop.emotion_date = "" + c.get(Calendar.DAY_OF_MONTH);
        prop.emotion_mnth_year = MPD_Methods.getMonth(this, c.get(Calendar.MONTH)) + ", " + c.get(Calendar.YEAR);
        db.addEmotion(prop);
        Dialogs.showToast(MyRating.this, "Saved");

        if (from.equals("flow")) {
            // R.array.emotions lists the three positive emotions first (Happy, Loved, Excited),
            // then the three negative ones (Angry, Sad, Anxious).
            if (emotion < 3) {
                Dialogs.yesSelectPopup(MyRating.this);
            } else {
                Dialogs.negativePopup(MyRating.this, 0, false, prop.emotion_emo_val);
            }
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }

    }
}
