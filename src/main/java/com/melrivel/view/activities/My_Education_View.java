/*
 * Shows the detail text for one education topic chosen by name. onCreate takes the "name" extra
 * and finds its index in myeducation_list. It then uses that index in the parallel
 * myeducation_sublist, and initUI puts the name in the title and the matching entry in the body.
 * The back button, the info dialog and the resume check for the "lock" flag work as on the list
 * screen.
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
import com.melrivel.view.custom.TextView_Stylish;

import java.util.Arrays;

public class My_Education_View extends Activity {
    private ImageView btn_back, btn_info;
    private TextView_Simple txt;
    private TextView_Stylish txt_title;
    private String name = "", arr_edu[], arr_edu_sub[];
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__education__view);

        name = getIntent().getStringExtra("name");
        arr_edu = getResources().getStringArray(R.array.myeducation_list);
        arr_edu_sub = getResources().getStringArray(R.array.myeducation_sublist);
        // indexOf needs an exact match, and the two arrays are read as parallel. For example, if
        // name equals the third list entry, position is 2 and arr_edu_sub[2] is shown; a name not
        // in the list gives -1.
        position = Arrays.asList(arr_edu).indexOf(name);

        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);

        txt_title = (TextView_Stylish) findViewById(R.id.txt_title);
        txt = (TextView_Simple) findViewById(R.id.txt);

        txt_title.setText(name);
        txt.setText(arr_edu_sub[position]);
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
                Dialogs.showInfoDialog(My_Education_View.this, getResources().getString(R.string.myeducationview_info));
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
        String check = SharedPref.getString(My_Education_View.this, SharedConstants.HOME_CHECK);
        // Checked on every resume, so the flag is acted on whenever this screen returns to the
        // foreground, not only when it is first created.
        if (check.equals("ok")) {
            startActivity(new Intent(My_Education_View.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }
}
