/*
 * Edits five settings for actions after failed logins: an erase flag, a timeout flag and three
 * counts chosen from 0 to 10. onCreate reads the stored values, and initUI shows them through
 * setData. set_Spinner dialogs write each new choice straight into the fields. saveData writes the
 * same five values to both SharedPref and SharedPref_Lib. Save checks the values first: a feature
 * that is turned on needs counts that are not zero, and when both are on, the erase count must be
 * higher than the timeout count. In "start_flow" the screen marks itself visited when it opens and
 * moves on to Albums.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import bratania.android.lockpattern.utils.SharedConstants_Lib;
import bratania.android.lockpattern.utils.SharedPref_Lib;

/**
 * DeleteOption - Having Options for Delete and Timeout Options
 */
public class DeleteOption extends Activity {
    private ImageView img_back, img_info;
    private CheckBox chk_erase, chk_timeout;
    private TextView_Simple btn_loginattempts_erase, btn_loginattempts_timeout, btn_autotimeout;
    private TextView_RobotoSlab btn_save;
    private WheelVerticalView wheel;
    private String value = "";
    /**
     * Flags are "ok" when on and empty when off. The three counts are strings from data. They
     * start as "0", but readSettings overwrites them, and setData sets an empty stored value back
     * to "0".
     */
    private String erase_flag = "", timeout_flag = "", login_erase = "0", login_timeout = "0", autotimeout = "0";
    /**
     * Each item's index equals its number. This lets a count string be used directly as a wheel
     * position and a wheel index be turned back into a count.
     */
    private String[] data;
    private String from = "", flow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delete_option);
        data = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        from = getIntent().getStringExtra("from");
        flow = getIntent().getStringExtra("flow");
        if (flow.equals("start_flow")) {
            // The visited marker is written when the screen opens, before anything has been saved.
            SharedPref.setString(DeleteOption.this, SharedConstants.CHECK_DELETE_OPTN, "ok");
            Dialogs.showInfoDialog(DeleteOption.this, getResources().getString(R.string.deleteoptn_info));
        }
        // Must run before initUI, because initUI calls setData, which reads these fields.
        readSettings();
        initUI();
        clicks();
    }

    /**
     * Reads the stored settings from SharedPref.
     */
    private void readSettings() {
        login_erase = SharedPref.getString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_ERASE);
        login_timeout = SharedPref.getString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_TIMEOUT);
        autotimeout = SharedPref.getString(DeleteOption.this, SharedConstants.AUTOMATIC_TIMEOUT);
        erase_flag = SharedPref.getString(DeleteOption.this, SharedConstants.ERASE_FLAG);
        timeout_flag = SharedPref.getString(DeleteOption.this, SharedConstants.TIMEOUT_FLAG);

    }

    private void setData() {
        // Any flag that is not empty turns its checkbox on. Only the empty string means off.
        if (timeout_flag.isEmpty()) {
            chk_timeout.setChecked(false);
        } else {
            chk_timeout.setChecked(true);
        }
        if (erase_flag.isEmpty()) {
            chk_erase.setChecked(false);
        } else {
            chk_erase.setChecked(true);
        }
        // When a count was never stored, the screen shows "0" and the field is set to "0" too, so
        // later parseInt calls get a number.
        if (login_erase.isEmpty()) {
            btn_loginattempts_erase.setText(data[0]);
            login_erase = data[0];
        } else {
            btn_loginattempts_erase.setText(login_erase);
        }
        if (login_timeout.isEmpty()) {
            btn_loginattempts_timeout.setText(data[0]);
            login_timeout = data[0];
        } else {
            btn_loginattempts_timeout.setText(login_timeout);
        }
        if (autotimeout.isEmpty()) {
            btn_autotimeout.setText(data[0]);
            autotimeout = data[0];
        } else {
            btn_autotimeout.setText(autotimeout);
        }
    }

    private void clicks() {
        img_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In setup, going back saves the current values without the save-button checks and
                // then opens Albums. Outside setup, it closes without saving.
                if (flow.equals("start_flow"))
                {
                    //Saving Data While Backward Flow
                    erase_flag = chk_erase.isChecked() ? "ok" : "";
                    // The checkboxes are only copied into the flags here, in onBackPressed and on
                    // save, so ticking a box alone does not change a flag.
                    timeout_flag = chk_timeout.isChecked() ? "ok" : "";
                    SharedPref.setString(DeleteOption.this, SharedConstants.ERASE_FLAG, erase_flag);
                    SharedPref.setString(DeleteOption.this, SharedConstants.TIMEOUT_FLAG, timeout_flag);
                    SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_ERASE, login_erase);
                    SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
                    SharedPref.setString(DeleteOption.this, SharedConstants.AUTOMATIC_TIMEOUT, autotimeout);

                    // The second store gets the same five values under its own keys.
                    SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.ERASE_FLAG, erase_flag);
                    SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.TIMEOUT_FLAG, timeout_flag);
                    SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_ERASE, login_erase);
                    SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
                    SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.AUTOMATIC_TIMEOUT, autotimeout);

                    startActivity(new Intent(DeleteOption.this, Albums.class).putExtra("from", from).putExtra("flow", "start_flow"));
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });

        img_info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Dialogs.showInfoDialog(DeleteOption.this, getResources().getString(R.string.deleteoptn_info));
            }
        });

        btn_loginattempts_erase.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The current text is passed as the wheel's starting value, so the wheel opens on
                // the number already shown.
                set_Spinner(DeleteOption.this, "Login_Erase", btn_loginattempts_erase.getText().toString());
            }
        });

        btn_loginattempts_timeout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                set_Spinner(DeleteOption.this, "Login_Timeout", btn_loginattempts_timeout.getText().toString());
            }
        });

        btn_autotimeout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                set_Spinner(DeleteOption.this, "Automatic_Timeout", btn_autotimeout.getText().toString());
            }
        });


        btn_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Checkbox state is copied into the flags here, at save time, and on back in the start flow.
                if (chk_erase.isChecked()) {
                    erase_flag = "ok";
                } else {
                    erase_flag = "";
                }

                if (chk_timeout.isChecked()) {
                    timeout_flag = "ok";
                } else {
                    timeout_flag = "";
                }

                // Example: erase on with 5, timeout on with 5 and automatic timeout 3 shows
                // "Increase Login Attempts for Erase Data", since 5 <= 5. Raising erase to 6
                // passes and saves.
                if (!erase_flag.isEmpty())
                {
                    // A count of 0 means no number was chosen for a feature that is turned on.
                    if (Integer.parseInt(login_erase) == 0)
                    {
                        Dialogs.showToast(DeleteOption.this, "Choose Login Attempts for Erase Data");
                    }
                    else
                    {
                            // When timeout is off, only the erase count matters, and the timeout
                            // numbers are saved as they are.
                            if (!timeout_flag.isEmpty()) {
                                if (Integer.parseInt(login_timeout) == 0) {
                                    Dialogs.showToast(DeleteOption.this, "Choose Login Attempts for Timeout Options");
                                }
                                else if (Integer.parseInt(autotimeout) == 0) {
                                    Dialogs.showToast(DeleteOption.this, "Choose Automatic Timeout");
                                }
                                else if (Integer.parseInt(login_erase) <= Integer.parseInt(login_timeout)) {
                                    Dialogs.showToast(DeleteOption.this, "Increase Login Attempts for Erase Data");
                                }
                                else
                                {
                                        saveData();
                                }
                            } else {
                                    saveData();
                            }

                    }
                }
                else
                {
                            // With erase off there is no ordering rule; only the two timeout
                            // values are checked.
                            if (!timeout_flag.isEmpty()) {
                                if (Integer.parseInt(login_timeout) == 0) {
                                    Dialogs.showToast(DeleteOption.this, "Choose Login Attempts for Timeout Options");
                                }
                                else if (Integer.parseInt(autotimeout) == 0) {
                                    Dialogs.showToast(DeleteOption.this, "Choose Automatic Timeout");
                                }
                                else
                                {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                }

            }
        });

    }

    /**
     * Writes all five values to both stores, so the two stay the same, then shows "Saved".
     */
    private void saveData() {

        SharedPref.setString(DeleteOption.this, SharedConstants.ERASE_FLAG, erase_flag);
        SharedPref.setString(DeleteOption.this, SharedConstants.TIMEOUT_FLAG, timeout_flag);
        SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_ERASE, login_erase);
        SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
        SharedPref.setString(DeleteOption.this, SharedConstants.AUTOMATIC_TIMEOUT, autotimeout);

        SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.ERASE_FLAG, erase_flag);
        SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.TIMEOUT_FLAG, timeout_flag);
        SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_ERASE, login_erase);
        SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
        SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.AUTOMATIC_TIMEOUT, autotimeout);

        Dialogs.showToast(DeleteOption.this, "Saved");

        // Outside setup, the screen stays open after saving.
        if (flow.equals("start_flow"))
        {
            startActivity(new Intent(DeleteOption.this, Albums.class).putExtra("from", from).putExtra("flow", "start_flow"));
            DeleteOption.this.finish();
            DeleteOption.this.overridePendingTransition(0, 0);
        }
    }

    private void initUI() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_info = (ImageView) findViewById(R.id.img_info);
        chk_erase = (CheckBox) findViewById(R.id.chk_erasedata);
        chk_timeout = (CheckBox) findViewById(R.id.chk_timeoutattempts);
        btn_loginattempts_erase = (TextView_Simple) findViewById(R.id.txt_loginatempts);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        btn_loginattempts_timeout = (TextView_Simple) findViewById(R.id.txt_loginatemptss);
        btn_autotimeout = (TextView_Simple) findViewById(R.id.txt_autotimeout);
        setData();
    }

///////////////////set Option//////////////////////////////////////////

    public void set_Spinner(final Activity a, final String which, final String current) {
        // The parameter "which" names which setting this wheel edits.
        final Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.dialog_spinner, null);
        dialog.setContentView(promptView);
        dialog.setCancelable(false);

        // Replaced each time a wheel dialog opens, so it always points to the latest dialog's
        // wheel.
        wheel = (WheelVerticalView) promptView.findViewById(R.id.wheel);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(a,
                data);
        adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        adapter.setItemTextResource(R.id.text);
        wheel.setViewAdapter(adapter);
        // current is one of data's strings, so its number is also its wheel index. Example: "4"
        // selects index 4.
        wheel.setCurrentItem(Integer.parseInt(current));

        // Each wheel move writes the value into the field and label at once. Closing the dialog
        // does not undo it; only saveData or a back press in setup stores it.
        wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // which picks the target: "Login_Erase", "Login_Timeout" or "Automatic_Timeout".
                // Any other value changes nothing.
                if (which.equals("Login_Erase")) {
                    login_erase = data[newValue];
                    btn_loginattempts_erase.setText(data[newValue]);
                } else if (which.equals("Login_Timeout")) {
                    login_timeout = data[newValue];
                    btn_loginattempts_timeout.setText(data[newValue]);
                } else if (which.equals("Automatic_Timeout")) {
                    autotimeout = data[newValue];
                    btn_autotimeout.setText(data[newValue]);
                }

            }
        });

        // The dialog cannot be cancelled, so tapping its content view is the way to close it.
        promptView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Does the same as the on-screen back button: in setup it saves without checks and goes on
        // to Albums; otherwise it just closes.
        if (flow.equals("start_flow")) {
            //Saving Data While Backward Flow
            erase_flag = chk_erase.isChecked() ? "ok" : "";
            timeout_flag = chk_timeout.isChecked() ? "ok" : "";
            SharedPref.setString(DeleteOption.this, SharedConstants.ERASE_FLAG, erase_flag);
            SharedPref.setString(DeleteOption.this, SharedConstants.TIMEOUT_FLAG, timeout_flag);
            SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_ERASE, login_erase);
            SharedPref.setString(DeleteOption.this, SharedConstants.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
            SharedPref.setString(DeleteOption.this, SharedConstants.AUTOMATIC_TIMEOUT, autotimeout);

            SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.ERASE_FLAG, erase_flag);
            SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.TIMEOUT_FLAG, timeout_flag);
            SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_ERASE, login_erase);
            SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.LOGIN_ATTEMPT_TIMEOUT, login_timeout);
            SharedPref_Lib.setString(DeleteOption.this, SharedConstants_Lib.AUTOMATIC_TIMEOUT, autotimeout);

            startActivity(new Intent(DeleteOption.this, Albums.class).putExtra("from", from).putExtra("flow", "start_flow"));
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same lock check as in ContactList: when opened from "Main" and HOME_CHECK is "ok", each
        // resume opens Choose_Login on top of this screen.
        if (from.equals("Main")) {
            String checkStr = SharedPref.getString(DeleteOption.this,SharedConstants.HOME_CHECK);
            if (checkStr.equals("ok")) {
                startActivity(new Intent(this, Choose_Login.class).putExtra("from", "lock"));
                overridePendingTransition(0, 0);
            }
        }
    }
}
