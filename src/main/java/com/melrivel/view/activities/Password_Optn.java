/*
 * Offers two choices, user info and password setting, and starts either screen with this screen's
 * "from" extra and an empty "flow" extra. The back button and the back key both close it with no
 * animation. The lock check that sends the user to Choose_Login runs in onResume only when "from"
 * is "Main".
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
import com.melrivel.view.custom.TextView_Simple;

public class Password_Optn extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_Simple txt_user_info, txt_set_paswrd;
    /**
     * Read from the intent in onCreate and passed on unchanged to both target screens. It also
     * decides whether onResume runs the lock check.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password__optn);

        from = getIntent().getStringExtra("from");

        initUI();
        clicks();
    }

    private void initUI() {
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_back = (ImageView) findViewById(R.id.img_back);
        txt_user_info = (TextView_Simple) findViewById(R.id.txt_user_info);
        txt_set_paswrd = (TextView_Simple) findViewById(R.id.txt_setpaswrd);
    }

    private void clicks() {

        txt_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets receive an empty "flow" extra, while "from" keeps the caller's
                // value.
                startActivity(new Intent(Password_Optn.this, User_Info.class)
                        .putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);
            }
        });


        txt_set_paswrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Password_Optn.this, Set_Password.class)
                        .putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Password_Optn.this, getResources().getString(R.string.pswrd_optn_info));
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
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

        // Only when opened from "Main" does a HOME_CHECK value of "ok" redirect to Choose_Login in
        // lock mode. Other callers skip the check.
        if (from.equals("Main")) {
            if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
                startActivity(new Intent(this, Choose_Login.class)
                        .putExtra("from", "lock"));
                overridePendingTransition(0, 0);
            }

        }
    }
}
