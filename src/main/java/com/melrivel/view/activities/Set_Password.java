/*
 * Lets the user set a text password with a hint and a drawn pattern, saving each through
 * SharedPref and marking each step with an "ok" flag (CHECK_TEXT_PASWRD, CHECK_PATTERN_PASWRD).
 * The "flow" extra chooses between two modes. With "start_flow" the screen enforces the order text
 * first, then pattern, keeps the user from leaving until both flags are set, and moves on to
 * DeleteOption with the same flow once both exist. With any other value each step can be done
 * alone and back simply closes. The pattern is drawn in LockPatternActivity and comes back through
 * onActivityResult under REQ_CREATE_PATTERN.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import bratania.android.lockpattern.LockPatternActivity;
import bratania.android.lockpattern.utils.SharedConstants_Lib;
import bratania.android.lockpattern.utils.SharedPref_Lib;

public class Set_Password extends Activity {
    private EditText_Simple edit_paswrd, edit_paswrd_hint;
    private TextView_Simple txt_paswrd, txt_patrn;
    private TextView_RobotoSlab btn_save;
    private ImageView img_back, img_info;

    /**
     * These start empty. initUI refills pass and pass_hint from storage, and each save refills
     * them from the inputs. flow and from are copied from the launching intent, and from is passed
     * on unchanged to DeleteOption.
     */
    private String pass = "", pass_hint = "", flow = "", from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set__password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Both extras are read before initUI and clicks because every listener and the back
        // handling branch on flow.
        flow = getIntent().getStringExtra("flow");
        from = getIntent().getStringExtra("from");

        // Entering setup mode shows the password info dialog at once; the info icon can show it
        // again later.
        if (flow.equals("start_flow")) {
            Dialogs.showInfoDialog(Set_Password.this, getResources().getString(R.string.password_info));
        }


        initUI();
        clicks();

    }

    private void clicks() {
        txt_patrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In setup mode the pattern creator stays locked until a text password has been
                // saved, so the text step always comes first; in other modes it opens directly.
                if (flow.equals("start_flow")) {
                    if (SharedPref.getString(Set_Password.this, SharedConstants.CHECK_TEXT_PASWRD).equals("ok")) {
                        LockPatternActivity.IntentBuilder.newPatternCreator(getApplicationContext())
                                .startForResult(Set_Password.this, MPDConstants.REQ_CREATE_PATTERN);

                        // Passing 0, 0 turns off the enter and exit animations, as on every screen
                        // change in this activity.
                        overridePendingTransition(0, 0);
                    } else {
                        Dialogs.showToast(Set_Password.this, "Please set Text Password");
                    }
                } else {
                    LockPatternActivity.IntentBuilder.newPatternCreator(getApplicationContext())
                            .startForResult(Set_Password.this, MPDConstants.REQ_CREATE_PATTERN);

                    overridePendingTransition(0, 0);

                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In setup mode this never closes the screen. It only toasts which step is still
                // missing, text before pattern, and does nothing once both are set; leaving then
                // happens by moving on to DeleteOption.
                if (flow.equals("start_flow")) {
                    if (!SharedPref.getString(Set_Password.this, SharedConstants.CHECK_TEXT_PASWRD).equals("ok")) {
                        Dialogs.showToast(Set_Password.this, "Please set Text Password");
                    } else {
                        if (!SharedPref.getString(Set_Password.this, SharedConstants.CHECK_PATTERN_PASWRD).equals("ok")) {
                            Dialogs.showToast(Set_Password.this, "Please set Pattern");
                        }
                    }
                } else {
                    Set_Password.this.finish();
                    Set_Password.this.overridePendingTransition(0, 0);

                }
            }
        });


        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(Set_Password.this, getResources().getString(R.string.password_info));
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so entries made only of spaces count as empty and are
                // rejected below.
                pass = edit_paswrd.getText().toString().trim();
                pass_hint = edit_paswrd_hint.getText().toString().trim();
                if (pass.isEmpty()) {
                    Dialogs.showToast(Set_Password.this, "Enter Password");
                } else {
                    if (pass_hint.isEmpty()) {
                        Dialogs.showToast(Set_Password.this, "Enter Password Hint");
                    } else {
                        // Password and hint are only ever written together; an empty password or
                        // hint stops before anything is stored.
                        SharedPref.setString(Set_Password.this, SharedConstants.TEXT_PASSWORD, pass);
                        SharedPref.setString(Set_Password.this, SharedConstants.TEXT_PASSWORD_HINT, pass_hint);
                        Dialogs.showToast(Set_Password.this, "Password Saved");

                        // This flag unlocks the pattern step and satisfies the first back check in
                        // setup mode.
                        SharedPref.setString(Set_Password.this, SharedConstants.CHECK_TEXT_PASWRD, "ok");

                        // After a save in setup mode the pattern flag decides the next step: if a
                        // pattern already exists, the flow continues to DeleteOption and this
                        // screen finishes; otherwise the pattern creator opens. Outside setup mode
                        // the user stays here.
                        if (flow.equals("start_flow")) {
                            if (SharedPref.getString(Set_Password.this, SharedConstants.CHECK_PATTERN_PASWRD).equals("ok")) {
                                startActivity(new Intent(Set_Password.this, DeleteOption.class).putExtra("from", from).
                                        putExtra("flow", "start_flow"));
                                finish();
                                overridePendingTransition(0, 0);

                            } else {
                                LockPatternActivity.IntentBuilder.newPatternCreator(getApplicationContext())
                                        .startForResult(Set_Password.this, MPDConstants.REQ_CREATE_PATTERN);

                                overridePendingTransition(0, 0);

                            }
                        }


                    }
                }
            }
        });
    }

    private void initUI() {
        txt_paswrd = (TextView_Simple) findViewById(R.id.txt_pswrd);
        txt_patrn = (TextView_Simple) findViewById(R.id.txt_pattern);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_info = (ImageView) findViewById(R.id.img_info);
        edit_paswrd = (EditText_Simple) findViewById(R.id.edit_paswrd);
        edit_paswrd_hint = (EditText_Simple) findViewById(R.id.edit_pswrd_hint);

        // Prefilling from storage shows any earlier password and hint, so saving again without
        // edits writes the same values back.
        pass = SharedPref.getString(Set_Password.this, SharedConstants.TEXT_PASSWORD);
        pass_hint = SharedPref.getString(Set_Password.this, SharedConstants.TEXT_PASSWORD_HINT);

        edit_paswrd.setText(pass);
        edit_paswrd_hint.setText(pass_hint);


    }

    /**
     * Only successful results of the pattern creator are handled; cancelled results and other
     * request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MPDConstants.REQ_CREATE_PATTERN && resultCode == RESULT_OK) {
            try {
                // A CLOSE value of "ok" finishes the screen outside setup mode and leaves it open
                // in setup mode. When the extra is absent, getStringExtra returns null, the equals
                // call throws, and control passes to the catch block below.
                if (data.getStringExtra("CLOSE").equals("ok")) {
                    if (!flow.equals("start_flow")) {
                        finish();
                        overridePendingTransition(0, 0);

                    }

                } else {
                    // A CLOSE value other than "ok" only logs the length of the returned pattern;
                    // nothing is stored.
                    Log.d("data", "" + data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN).length);
                }
            } catch (Exception e) {
                // No "CLOSE" extra: a new pattern was drawn
                char[] pattern = data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
                // String.valueOf copies the characters into a string, for example {'1','2','3'}
                // becomes "123", and that string is what gets saved as the pattern.
                String pn = String.valueOf(pattern);
                SharedPref.setString(this, SharedConstants.PATTERN_PASSWORD, pn);
                Dialogs.showToast(this, "Pattern Recorded");
                SharedPref.setString(Set_Password.this, SharedConstants.CHECK_PATTERN_PASWRD, "ok");
                // In setup mode, reaching here with the text flag already "ok" completes both
                // steps: the library's START_FLOW flag is set to "ok" and the flow moves on to
                // DeleteOption.
                if (flow.equals("start_flow")) {
                    if (SharedPref.getString(Set_Password.this, SharedConstants.CHECK_TEXT_PASWRD).equals("ok")) {
                        SharedPref_Lib.setString(this, SharedConstants_Lib.START_FLOW, "ok");

                        startActivity(new Intent(Set_Password.this, DeleteOption.class).putExtra("from", from).
                                putExtra("flow", "start_flow"));
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the back icon: in setup mode back never leaves and only points to the missing
        // step.
        if (flow.equals("start_flow")) {
            if (!SharedPref.getString(Set_Password.this, SharedConstants.CHECK_TEXT_PASWRD).equals("ok")) {
                Dialogs.showToast(Set_Password.this, "Please set Text Password");
            } else {
                if (!SharedPref.getString(Set_Password.this, SharedConstants.CHECK_PATTERN_PASWRD).equals("ok")) {
                    Dialogs.showToast(Set_Password.this, "Please set Pattern");
                }
            }
        } else {
            finish();
            overridePendingTransition(0, 0);

        }
    }
}
