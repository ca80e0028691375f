/*
 * Settings menu that opens the password, delete, albums, playlist and contacts screens, passing on
 * the "from" extra it was started with. That value controls three things: "Welcome" shows the
 * settings info dialog on open, only "Main" keeps the back icon visible, and only "Main" lets
 * onResume send the user to Choose_Login when HOME_CHECK is "ok".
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

public class Settings_Screen extends Activity {
    private TextView_Simple txt_pswrd_optn, txt_delete_optn, txt_contacts, txt_playlist, txt_albums;
    private ImageView btn_info, btn_back;
    /**
     * Holds the caller's from extra, which is forwarded to every screen opened from here.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings__screen);
        // This must be read before initUI, which hides the back icon based on it.
        from = getIntent().getStringExtra("from");

        if (from.equals("Welcome")) {
            Dialogs.showInfoDialog(Settings_Screen.this, getResources().getString(R.string.settings_info));
        }

        initUI();
        clicks();

    }

    private void initUI() {
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_back = (ImageView) findViewById(R.id.img_back);
        txt_pswrd_optn = (TextView_Simple) findViewById(R.id.txt_pswrd_optn);
        txt_delete_optn = (TextView_Simple) findViewById(R.id.txt_delete_optn);
        txt_albums = (TextView_Simple) findViewById(R.id.txt_albums);
        txt_playlist = (TextView_Simple) findViewById(R.id.txt_playlist);
        txt_contacts = (TextView_Simple) findViewById(R.id.txt_contacts);
        // The back icon shows only when the screen was opened from Main; for any other caller it
        // is hidden, though the system back key still closes the screen.
        if (!from.equals("Main")) {
            btn_back.setVisibility(View.GONE);
        }


    }

    private void clicks() {
        txt_pswrd_optn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password_Optn receives only from, with no flow extra.
                startActivity(new Intent(Settings_Screen.this, Password_Optn.class).putExtra("from", from));
                overridePendingTransition(0, 0);

            }
        });

        txt_delete_optn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four screens get an empty flow, not the "start_flow" value the setup path
                // sends to DeleteOption.
                startActivity(new Intent(Settings_Screen.this, DeleteOption.class).putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);

            }
        });

        txt_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings_Screen.this, Albums.class).putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);
            }
        });

        txt_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings_Screen.this, PlayList.class).putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);

            }
        });

        txt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings_Screen.this, ContactList.class).putExtra("from", from).putExtra("flow", ""));
                overridePendingTransition(0, 0);

            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Settings_Screen.this, getResources().getString(R.string.settings_info));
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
            // Back always closes the screen, whatever the caller, with no transition animation.
            finish();
            overridePendingTransition(0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground after being opened from Main, a stored
        // HOME_CHECK of "ok" opens Choose_Login with from "lock" on top. Splash clears HOME_CHECK
        // at every launch.
        if (from.equals("Main")) {
            if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
                startActivity(new Intent(Settings_Screen.this, Choose_Login.class).putExtra("from", "lock"));
                overridePendingTransition(0, 0);

            }
        }
    }
}
