/*
 * Shows the mindfulness exercise as a fixed title with back, info and reminder controls, and plays
 * no audio. onCreate reads the title first, then initUI finds the views and shows it, and clicks
 * runs last because its listeners use those views. Each resume runs the same HOME_CHECK test as
 * AudioRelaxation and starts Choose_Login with from "lock" when it holds "ok".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Stylish;

/**
 * Shows the mindfulness exercise (row 4 of R.array.myrelaxation_list) and offers a reminder for
 * it.
 */
public class Mindfulness_Exercise extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_Stylish txt_title;
    private TextView_RobotoSlab btn_reminder;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mindfulness__exercise);

        // The row is fixed at index 4, so R.array.myrelaxation_list needs at least five rows.
        title = getResources().getStringArray(R.array.myrelaxation_list)[4];

        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        txt_title = (TextView_Stylish) findViewById(R.id.txt_title);
        btn_reminder = (TextView_RobotoSlab) findViewById(R.id.btn_reminder);

        txt_title.setText(title);
    }

    private void clicks() {
        btn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add_Reminder receives the section name from R.string.myrelaxation and this
                // exercise's title, as AudioRelaxation sends them.
                startActivity(new Intent(Mindfulness_Exercise.this, Add_Reminder.class)
                        .putExtra("from", getString(R.string.myrelaxation)).putExtra("title", title));
                overridePendingTransition(0, 0);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing with transition 0, 0 closes the screen without animation;
                // onBackPressed does the same.
                finish();
                overridePendingTransition(0, 0);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Mindfulness_Exercise.this, getResources().getString(R.string.ra_mindfulness_info));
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

        // HOME_CHECK is read on every resume, so the lock screen can appear on top when the user
        // returns from Add_Reminder.
        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }

    }
}
