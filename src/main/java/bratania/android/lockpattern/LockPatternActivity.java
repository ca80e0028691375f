/*
 * Runs one lock-pattern screen in one of two modes, chosen once in onCreate from the intent
 * action: creating a pattern or checking one. LockPatternView reports each drawn cell string to
 * the listener set in clicks. That listener either asks for the pattern again or starts an
 * Encoder, which hashes the cells on a background thread. Encoder's onPostExecute then answers the
 * caller or passes a miss to wrongPattern. wrongPattern, the countdown runnable and onBackPressed
 * share the attempt counters, the handler and the visibility of txt_try_again, which stands for a
 * running lockout.
 */
package bratania.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;

import java.security.MessageDigest;
import java.util.Arrays;

import bratania.android.lockpattern.utils.LoadingView;
import bratania.android.lockpattern.utils.SharedConstants_Lib;
import bratania.android.lockpattern.utils.SharedPref_Lib;

/**
 * Creator: draw a pattern twice, answers RESULT_OK with EXTRA_PATTERN (SHA-1 hex of the cells).
 * Comparator: draw the pattern given in EXTRA_PATTERN, answers RESULT_OK on a match; wrong tries
 * follow the timeout/erase settings in SharedPref_Lib and the last erase try answers CLOSE=erase.
 * Back answers CLOSE=ok so the caller closes too.
 */
public class LockPatternActivity extends Activity {

    public static final String ACTION_CREATE_PATTERN = "bratania.android.lockpattern.CREATE_PATTERN";
    public static final String ACTION_COMPARE_PATTERN = "bratania.android.lockpattern.COMPARE_PATTERN";
    public static final String EXTRA_PATTERN = "bratania.android.lockpattern.PATTERN";

    /**
     * Builds the explicit intent for this activity; the private constructor leaves the two
     * factories as the only way to pick a mode.
     */
    public static class IntentBuilder {
        private final Intent intent;

        private IntentBuilder(Context context, String action) {
            intent = new Intent(action, null, context, LockPatternActivity.class);
        }

        public static IntentBuilder newPatternCreator(Context context) {
            return new IntentBuilder(context, ACTION_CREATE_PATTERN);
        }

        /**
         * The comparator carries the expected hash, which onPostExecute compares char by char with
         * the hash of the drawn cells, so the caller must pass the same hex form the creator
         * answered with.
         */
        public static IntentBuilder newPatternComparator(Context context, char[] pattern) {
            IntentBuilder builder = new IntentBuilder(context, ACTION_COMPARE_PATTERN);
            builder.intent.putExtra(EXTRA_PATTERN, pattern);
            return builder;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private LockPatternView pattern_view;
    private TextView txt_info, txt_try_again;
    private ProgressBar progress;
    private boolean creator;
    /**
     * The unhashed cells of the first draw while creating; null means the next valid draw is a
     * first draw, and a mismatching second draw sets it back to null.
     */
    private String first_pattern = null;
    /**
     * attempt_count counts misses toward a lockout and is reset when the countdown ends;
     * erase_count counts misses toward erasing and is only ever incremented here; time_count is
     * the seconds left in a lockout.
     */
    private int attempt_count = 0, erase_count = 0, time_count = 0;
    /**
     * Created with the activity on the main thread, so countdown runs there and may touch the
     * views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alp_lock_pattern_activity);

        // Any action other than the create action, including none, runs the screen as a
        // comparator.
        creator = ACTION_CREATE_PATTERN.equals(getIntent().getAction());
        initUI();
        clicks();
    }

    private void initUI() {
        pattern_view = (LockPatternView) findViewById(R.id.alp_pattern);
        txt_info = (TextView) findViewById(R.id.alp_info);
        txt_try_again = (TextView) findViewById(R.id.alp_try_again);
        progress = (ProgressBar) findViewById(R.id.alp_progress);
        txt_info.setText(creator ? R.string.alp_draw_new_pattern : R.string.alp_draw_your_pattern);
    }

    private void clicks() {
        pattern_view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String cells) {
                // Fewer than four cells are refused in both modes and leave first_pattern as it
                // was, so a short second draw while creating keeps the first draw.
                if (cells.length() < 4) {
                    txt_info.setText(R.string.alp_connect_4_dots);
                } else if (!creator || cells.equals(first_pattern)) {
                    new Encoder(cells).execute();
                    // Returns early so the drawn pattern stays on screen until onPostExecute
                    // clears it.
                    return;
                } else if (first_pattern == null) {
                    first_pattern = cells;
                    txt_info.setText(R.string.alp_confirm_pattern);
                } else {
                    first_pattern = null;
                    txt_info.setText(R.string.alp_patterns_differ);
                }
                // Every branch that does not hash clears the drawing, so the next draw starts from
                // an empty grid.
                pattern_view.clearPattern();
            }
        });
    }

    /** Encodes the drawn cells off the UI thread, then answers (creator) or compares. */
    private class Encoder extends LoadingView<Void, Void, char[]> {
        private final String cells;

        Encoder(String cells) {
            super(LockPatternActivity.this, progress);
            this.cells = cells;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the view makes onTouchEvent ignore touches, so no second Encoder starts
            // while one is still hashing.
            progress.setVisibility(View.VISIBLE);
            pattern_view.setEnabled(false);
        }

        @Override
        protected char[] doInBackground(Void... params) {
            try {
                StringBuilder hex = new StringBuilder();
                // SHA-1 gives 20 bytes, and each byte, negative ones included, prints as two
                // lowercase hex digits, so the result is always 40 chars.
                for (byte b : MessageDigest.getInstance("SHA-1").digest(cells.getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString().toCharArray();
            } catch (Exception e) {
                // The failure is kept on the task and the null result goes unused, because
                // onPostExecute checks the exception first.
                setLastException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(char[] result) {
            super.onPostExecute(result);
            // The view is re-enabled and cleared in every outcome; a lockout that wrongPattern
            // starts afterwards disables it again.
            pattern_view.setEnabled(true);
            pattern_view.clearPattern();
            if (getLastException() != null) {
                Dialogs.showToast(LockPatternActivity.this, getLastException().getMessage());
            } else if (creator) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, result));
                finish();
                overridePendingTransition(0, 0);
            } else if (Arrays.equals(result, getIntent().getCharArrayExtra(EXTRA_PATTERN))) {
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(0, 0);
            } else {
                wrongPattern();
            }
        }
    }

    /** Same rules as Choose_Login's text password, read from SharedPref_Lib. */
    private void wrongPattern() {
        // The settings are stored as strings: "ok" turns a rule on, and the counts and minutes are
        // parsed as ints on each miss.
        if (SharedPref_Lib.getString(this, SharedConstants_Lib.TIMEOUT_FLAG).equals("ok")) {
            attempt_count++;
            // Only the exact count starts a lockout; e.g. with a count of 3 and 2 minutes, the
            // third miss sets time_count to 120 and the view stays disabled until countdown runs
            // out.
            if (attempt_count == Integer.parseInt(SharedPref_Lib.getString(this, SharedConstants_Lib.LOGIN_ATTEMPT_TIMEOUT))) {
                time_count = Integer.parseInt(SharedPref_Lib.getString(this, SharedConstants_Lib.AUTOMATIC_TIMEOUT)) * 60;
                pattern_view.setEnabled(false);
                txt_try_again.setVisibility(View.VISIBLE);
                handler.post(countdown);
            }
        }
        if (SharedPref_Lib.getString(this, SharedConstants_Lib.ERASE_FLAG).equals("ok")) {
            erase_count++;
            int login_erase = Integer.parseInt(SharedPref_Lib.getString(this, SharedConstants_Lib.LOGIN_ATTEMPT_ERASE));
            // With an erase count of 5, the fourth miss shows the warning and the fifth answers
            // erase.
            if (erase_count + 1 == login_erase) {
                Dialogs.simpleDialog(getString(R.string.alp_alert), getString(R.string.alp_erase_warning), this);
            } else if (erase_count == login_erase) {
                // The timeout block above may have just started a countdown on this same miss, so
                // it is removed before the screen finishes.
                handler.removeCallbacks(countdown);
                setResult(RESULT_OK, new Intent().putExtra("CLOSE", "erase"));
                finish();
                overridePendingTransition(0, 0);
                return;
            }
        }
        txt_info.setText(R.string.alp_wrong_pattern);
        Dialogs.showToast(this, getString(R.string.alp_wrong_pattern));
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Zero ends the lockout and resets attempt_count, so the next lockout again needs the
            // full number of misses.
            if (time_count == 0) {
                attempt_count = 0;
                txt_try_again.setVisibility(View.INVISIBLE);
                pattern_view.setEnabled(true);
                return;
            }
            // Shows minutes and seconds, e.g. 125 as "02:05"; starting from 120, the last value
            // shown is "00:01" and the unlock comes one second later.
            txt_try_again.setText(getString(R.string.alp_try_again_after,
                    String.format("%02d:%02d", time_count / 60, time_count % 60)));
            time_count--;
            // Reposting itself once a second drives the countdown; removeCallbacks is the only way
            // it stops early.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        // Without START_FLOW set, the creator finishes with no result set, which the caller
        // receives as a cancel.
        if (creator) {
            // Once the first run is done (Set_Password set START_FLOW), closing here closes the caller too.
            if (SharedPref_Lib.getString(this, SharedConstants_Lib.START_FLOW).equals("ok")) {
                setResult(RESULT_OK, new Intent().putExtra("CLOSE", "ok"));
            }
        } else {
            // Refused like Choose_Login: opened from the lock check, or during the countdown.
            if (SharedPref_Lib.getString(this, SharedConstants_Lib.FROM_LOCK).equals("lock")
                    || txt_try_again.getVisibility() == View.VISIBLE) {
                // Returning without finish keeps this screen open and sets no result.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("CLOSE", "ok"));
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that it does not post again against a destroyed screen.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
