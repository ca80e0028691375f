/*
 * Builds a diary browser around one query key, "Month, yyyy". onCreate first picks the start month
 * and year, then builds the year list, finds the views and positions both wheels. Only after that
 * does it attach the listeners and run the first load. Each wheel change updates month or year and
 * calls getFilteredData. That method replaces li and the adapter together, so list positions from
 * a tap or a long press always index into li. Deletes and edits made in Log_Entry with REQ_UPDATE
 * both end in a reload.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.Fonts;
import com.melrivel.controller.SharedPref;
import com.melrivel.controller.util.MPD_Methods;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.MyDiary_Adapter;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the diary entries of the month and year picked on two wheels. A tap opens the entry in
 * Log_Entry for editing; a long press deletes it.
 */
public class My_Diary extends Activity {

    private ImageView btn_back, btn_info;
    private TextView_Simple txt_norecord;
    private ListView listView;
    private AbstractWheel spinner_mnths, spinner_year;
    /**
     * month and year are the current wheel selections and are joined into the key that
     * getFilteredData queries.
     */
    private String month = "", year = "";
    /**
     * The current month, used only when no entry has been saved yet.
     */
    private String init_mnth = "", init_year = "";

    /**
     * Replaced on every load. The item click, long press and delete dialog all read entries from
     * it by list position.
     */
    private List<MPD_Prop> li;
    private DBHelper db;
    private String[] arr_mnths, arr_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__diary);

        db = new DBHelper(this);
        arr_mnths = getResources().getStringArray(R.array.months);
        Calendar c = Calendar.getInstance();
        // These default to the current month and year and are overwritten below when any diary
        // entry exists.
        init_mnth = MPD_Methods.getMonth(this, c.get(Calendar.MONTH));
        init_year = "" + c.get(Calendar.YEAR);
        // The first entry holds "Month, yyyy", as Log_Entry stores it.
        String s = db.getfirstDiaryEntry();
        // Take "March, 2016" (11 chars): substring(0, 5) gives "March", because 6 chars are cut
        // for the comma, the space and the four digits, and substring(7) gives "2016". An empty
        // string means there is no entry, and the defaults stay.
        if (s.length() > 0) {
            init_mnth = s.substring(0, s.length() - 6);
            init_year = s.substring(s.length() - 4);
        }
        // The order matters: arr_year must exist before setData builds the year adapter, and
        // initUI must find the wheels before setData configures them.
        getYearArray();
        initUI();
        setData();
        clicks();

        // The wheel listeners are attached after the wheels are positioned, so the first load
        // happens here.
        month = init_mnth;
        year = init_year;
        getFilteredData();
    }

    /**
     * One entry per year from 2015 to the current year.
     */
    private void getYearArray() {
        int crnt_year = Calendar.getInstance().get(Calendar.YEAR);
        // The array size is the current year minus 2014. In 2017, for example, it has 3 rows:
        // "2015", "2016" and "2017".
        arr_year = new String[crnt_year - 2015 + 1];
        for (int i = 0; i < arr_year.length; i++) {
            arr_year[i] = "" + (2015 + i);
        }
    }

    private void initUI() {
        spinner_mnths = (AbstractWheel) findViewById(R.id.spinner_mnths);
        spinner_year = (AbstractWheel) findViewById(R.id.spinner_year);
        txt_norecord = (TextView_Simple) findViewById(R.id.txt_norecord);
        listView = (ListView) findViewById(R.id.listView_mydiary);
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_info = (ImageView) findViewById(R.id.img_info);
    }

    private void setData() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                this, arr_mnths);
        adapter.setItemResource(R.layout.wheel_text_centered);
        adapter.setItemTextResource(R.id.text);
        adapter.setTextTypeface(Fonts.setSimple(this));
        spinner_mnths.setViewAdapter(adapter);
        spinner_mnths.setCyclic(true);
        // The month wheel is positioned by text, so init_mnth must be spelled exactly as in
        // R.array.months, both from getMonth and from the stored key.
        spinner_mnths.setCurrentItem(Arrays.asList(arr_mnths).indexOf(init_mnth));

        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
                this, arr_year);
        adapter1.setItemResource(R.layout.wheel_text_centered);
        adapter1.setItemTextResource(R.id.text);
        adapter1.setTextTypeface(Fonts.setSimple(this));
        spinner_year.setViewAdapter(adapter1);
        // With one or two years, for example when the current year is 2015 or 2016, the year wheel
        // stays non-cyclic; from three years on it wraps around.
        if (arr_year.length > 2) {
            spinner_year.setCyclic(true);
        }
        spinner_year.setCurrentItem(Arrays.asList(arr_year).indexOf(init_year));
    }

    private void clicks() {
        spinner_mnths.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // newValue is a wheel index into the same array the adapter shows, so it maps
                // straight back to the month text.
                month = arr_mnths[newValue];
                getFilteredData();
            }
        });
        spinner_year.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                year = arr_year[newValue];
                getFilteredData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                // Any "from" but "new" makes Log_Entry edit the entry passed as "data".
                startActivityForResult(new Intent(My_Diary.this, Log_Entry.class)
                        .putExtra("from", "update")
                        .putExtra("data", li.get(pos)), MPDConstants.REQ_UPDATE);
                overridePendingTransition(0, 0);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int pos, long arg3) {
                showDialogs(pos);
                // Returning true consumes the long press, so the ordinary item click does not also
                // open Log_Entry.
                return true;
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
                Dialogs.showInfoDialog(My_Diary.this, getResources().getString(R.string.my_diary_info));
            }
        });
    }

    private void getFilteredData() {
        // The plain "Month, yyyy" key, as Log_Entry stores it in diary_mnth_year.
        li = db.getDiaryLog(month + ", " + year);
        // A fresh adapter is set on each load instead of updating the old one, so the adapter
        // always wraps the current li.
        listView.setAdapter(new MyDiary_Adapter(this, li));
        // When the list is empty it turns INVISIBLE, keeping its space, and the no-record text
        // shows; otherwise the text is GONE.
        if (li.size() == 0) {
            listView.setVisibility(View.INVISIBLE);
            txt_norecord.setVisibility(View.VISIBLE);
        } else {
            txt_norecord.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void showDialogs(final int position) {
        TextView title = new TextView(this);
        title.setText("Delete");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setPadding(10, 20, 10, 20);
        AlertDialog diag = new AlertDialog.Builder(My_Diary.this)
                .setCustomTitle(title)
                .setMessage("Do you want to delete this entry?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The entry is deleted by its diary_id, read from li at the moment
                                // of confirming, and the reload that follows brings li and the
                                // list back in line with the table.
                                db.removeDiaryEntry(li.get(position).diary_id);
                                getFilteredData();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            // The No button only closes the dialog, which the dialog's buttons do
                            // on their own.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();

        // The message view exists only once show() has built the dialog, which is why the lookup
        // comes after show.
        TextView textView = (TextView) diag.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs on every resume, it also runs when returning from Log_Entry, before
        // onActivityResult reloads the list.
        if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
            startActivity(new Intent(this, Choose_Login.class)
                    .putExtra("from", "lock"));
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int req, int resultCode, Intent i) {
        super.onActivityResult(req, resultCode, i);
        // Log_Entry sets no result when it saves, so the list reloads whatever the result.
        if (req == MPDConstants.REQ_UPDATE) {
            getFilteredData();
        }
    }
}
