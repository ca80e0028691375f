package com.melrivel.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivel.R;
import com.melrivel.model.MPDConstants;
import com.melrivel.view.activities.Add_Reminder;
import com.melrivel.view.activities.Albums;
import com.melrivel.view.activities.Cleasing_Activity;
import com.melrivel.view.activities.ContactList;
import com.melrivel.view.activities.DistractionExercise;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.activities.My_Thought_List;
import com.melrivel.view.activities.My_Thoughts;
import com.melrivel.view.activities.PlayList;

/**
 * Messages and dialogs shared by the screens.
 *
 * The after-entry flow (Log_Entry -> My_Lifestyle -> MyRating, all with from=flow):
 * - MyRating calls yesSelectPopup for a positive emotion and negativePopup(activity, 0, false,
 *   emotion name) for a negative one.
 * - yesSelectPopup lists the flow screens, each started with from=flow (Albums, PlayList and
 *   ContactList also get flow=""), Add_Reminder with option=positive, and last Home (MainScreen).
 *   Every flow screen shows it again on back or after saving, so the user tries another or goes
 *   home.
 * - negativePopup step 0 asks about the mood: Now -> step 1 with flag true, Later -> step 1 with
 *   flag false, No -> noSelectPopup. Step 1 with flag true is yesSelectPopup; with flag false it
 *   starts Add_Reminder (option negative, the mood, a title naming it, end ""), whose save or back
 *   comes back to step 0.
 * - noSelectPopup ends the flow: Home (MainScreen), or Remind me, which starts Add_Reminder
 *   (option negative, end "ok") whose save or back shows noSelectPopup again.
 * The popups cannot be cancelled, and each choice finishes the screen the popup was shown on, so
 * back never returns into a finished flow step.
 */
public class Dialogs {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The screen's info dialog, the same kind as Welcome's: only the close icon dismisses it.
     */
    public static void showInfoDialog(Activity activity, String text) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_view_info_i, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        TextView txt_content = (TextView) layout.findViewById(R.id.txt_content);
        ImageView btn_close = (ImageView) layout.findViewById(R.id.img_close);
        txt_content.setTypeface(Fonts.setSimple(activity));
        txt_content.setText(text);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An alert that closes only on OK. During the first-run setup (flow=start_flow), where only
     * ContactList's "Done" at its end shows one, OK goes on to MainScreen.
     */
    public static void simpleDialog(String title, String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (MPDConstants.START_FLOW.equals(activity.getIntent().getStringExtra("flow"))) {
                            goHome(activity);
                        }
                    }
                })
                .show();
    }

    public static void yesSelectPopup(final Activity activity) {
        // Labels and screens pair up by position; Home stays last.
        final int[] labels = {R.string.dlg_write_thought, R.string.dlg_read_thoughts,
                R.string.dlg_cleansing, R.string.dlg_distraction, R.string.dlg_photos,
                R.string.dlg_music, R.string.dlg_call, R.string.dlg_reminder, R.string.dlg_home};
        final Class<?>[] screens = {My_Thoughts.class, My_Thought_List.class,
                Cleasing_Activity.class, DistractionExercise.class, Albums.class,
                PlayList.class, ContactList.class, Add_Reminder.class};
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = activity.getString(labels[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_next_title)
                .setCancelable(false)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == screens.length) {
                            goHome(activity);
                            return;
                        }
                        Intent intent = new Intent(activity, screens[which])
                                .putExtra("from", MPDConstants.FLOW);
                        if (screens[which] == Add_Reminder.class) {
                            intent.putExtra("option", MPDConstants.POSITIVE);
                        } else if (screens[which] == Albums.class || screens[which] == PlayList.class
                                || screens[which] == ContactList.class) {
                            intent.putExtra("flow", "");
                        }
                        go(activity, intent);
                    }
                })
                .show();
    }

    public static void negativePopup(final Activity activity, int step, boolean flag, final String mood) {
        if (step == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.dlg_negative_title, mood))
                    .setMessage(activity.getString(R.string.dlg_negative_message, mood))
                    .setCancelable(false)
                    .setPositiveButton(R.string.dlg_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            negativePopup(activity, 1, true, mood);
                        }
                    })
                    .setNeutralButton(R.string.dlg_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            negativePopup(activity, 1, false, mood);
                        }
                    })
                    .setNegativeButton(R.string.dlg_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noSelectPopup(activity);
                        }
                    })
                    .show();
        } else if (flag) {
            yesSelectPopup(activity);
        } else {
            go(activity, new Intent(activity, Add_Reminder.class)
                    .putExtra("from", MPDConstants.FLOW)
                    .putExtra("option", MPDConstants.NEGATIVE)
                    .putExtra("mood", mood)
                    .putExtra("title", activity.getString(R.string.dlg_negative_reminder_title, mood))
                    .putExtra("end", ""));
        }
    }

    public static void noSelectPopup(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_end_title)
                .setMessage(R.string.dlg_end_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_home, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goHome(activity);
                    }
                })
                .setNegativeButton(R.string.dlg_remind_me, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Add_Reminder reads mood for option negative; with end "ok" it does not
                        // use it.
                        go(activity, new Intent(activity, Add_Reminder.class)
                                .putExtra("from", MPDConstants.FLOW)
                                .putExtra("option", MPDConstants.NEGATIVE)
                                .putExtra("mood", "")
                                .putExtra("title", activity.getString(R.string.dlg_end_reminder_title))
                                .putExtra("end", "ok"));
                    }
                })
                .show();
    }

    /**
     * CLEAR_TOP closes the MainScreen the flow was started from (with anything above it) and opens
     * a fresh one, so the home screen shows the new entries and back does not find a second one.
     */
    private static void goHome(Activity activity) {
        go(activity, new Intent(activity, MainScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private static void go(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
