/*
 * Shows a searchable list of education topics read from a string array resource. onCreate loads
 * the array, then initUI binds the views and hands the array to MyEducation_Adapter. After that,
 * clicks wires the back button, the info dialog and the search box, whose trimmed text goes to the
 * adapter on every change. Each resume opens Choose_Login with a "lock" extra when a shared
 * preference flag reads "ok".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.MyEducation_Adapter;
import com.melrivel.view.custom.EditText_Simple;

import java.util.Arrays;

public class My_Education extends Activity {

    private ImageView btn_back, btn_info;
    private ListView listView;
    String arr_edu[];
    private MyEducation_Adapter adp;
    private EditText_Simple edit_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__education);

        // Loaded before initUI because setData wraps this array for the adapter.
        arr_edu = getResources().getStringArray(R.array.myeducation_list);

        // initUI runs first so that clicks finds the view fields already assigned.
        initUI();
        clicks();
    }

    private void initUI() {
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
        edit_search = (EditText_Simple) findViewById(R.id.edit_search);
        listView = (ListView) findViewById(R.id.listView_myeducation);
        setData();
    }

    private void setData() {
        adp = new MyEducation_Adapter(this, Arrays.asList(arr_edu));
        listView.setAdapter(adp);

    }

    private void clicks() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations closes the screen with no transition;
                // onBackPressed does the same.
                overridePendingTransition(0, 0);
            }
        });
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(My_Education.this, getResources().getString(R.string.myeducation_info));

            }
        });


        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s and trims it, so leading or
                // trailing spaces do not change the search, and whitespace alone becomes an empty
                // string.
                String search_txt = edit_search.getText().toString().trim();
                adp.setSearchEnabled(true, search_txt);
            }

            @Override
            public void afterTextChanged(Editable s) {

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
        String check = SharedPref.getString(My_Education.this, SharedConstants.HOME_CHECK);
        // Any value other than "ok" leaves this screen as it is; this activity is not finished
        // here when Choose_Login is started.
        if (check.equals("ok")) {
            startActivity(new Intent(My_Education.this, Choose_Login.class).putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }
}
