/*
 * Exercises Cleasing_Activity's three ways of discarding a thought and DistractionExercise's
 * colour game, using Robolectric's paused main looper. idleFor moves the looper clock forward, so
 * assertions can land between delayed steps. Media players are tracked with ShadowMediaPlayer's
 * create listener. The game is played by reading the six target colours from the top images and
 * tapping matching grid cells; results are read from SharedPref BEST_TIME and the latest alert
 * dialog.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Cleansing and the colour game, as My_Relaxation opens them (from ""). */
@RunWith(RobolectricTestRunner.class)
public class RelaxationTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("from", "")).setup().get();
    }

    /**
     * Moves the paused main looper forward by ms, running every task posted up to that point;
     * without this, delayed runnables never fire.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void burningClearsTheThought() {
        Cleasing_Activity screen = open(Cleasing_Activity.class);
        EditText thought = screen.findViewById(R.id.edit_neg_thought);
        thought.setText("I always fail");
        screen.findViewById(R.id.btn_burnit).performClick();
        View fire = screen.findViewById(R.id.img_fire);
        assertEquals(View.VISIBLE, fire.getVisibility());
        // At 2400 ms the text is still there and by 2600 ms it is gone, so the clear is scheduled
        // between the two; the fire image is hidden by 4400 ms.
        idleFor(2400);
        assertEquals("I always fail", thought.getText().toString());
        idleFor(200);
        assertEquals("", thought.getText().toString());
        idleFor(1800);
        assertEquals(View.GONE, fire.getVisibility());
    }

    @Test
    public void screwingUpAndSendingAwayClearItToo() {
        Cleasing_Activity screen = open(Cleasing_Activity.class);
        EditText thought = screen.findViewById(R.id.edit_neg_thought);
        thought.setText("Nobody likes me");
        screen.findViewById(R.id.btn_screwit).performClick();
        // Screwing up clears the text within 300 ms; sending away shows the balloon at once and
        // clears within 1900 ms.
        idleFor(300);
        assertEquals("", thought.getText().toString());
        thought.setText("Nobody likes me");
        screen.findViewById(R.id.btn_sendit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_ballon).getVisibility());
        idleFor(1900);
        assertEquals("", thought.getText().toString());
    }

    @Test
    public void eachTapReleasesThePreviousPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created, in order; three taps give three players,
        // and the first two are in END state, the state MediaPlayer enters after release().
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Cleasing_Activity screen = open(Cleasing_Activity.class);
        screen.findViewById(R.id.btn_burnit).performClick();
        screen.findViewById(R.id.btn_burnit).performClick();
        screen.findViewById(R.id.btn_sendit).performClick();
        assertEquals(3, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    /**
     * A colour is identified by the drawable resource id the image was created from, so the top
     * images and the grid cells are compared by resource, not by pixels.
     */
    private static int colour(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Starts a game, waits two timer ticks, then taps every colour in the order shown on top. */
    private static void playOneGame(DistractionExercise game) throws InterruptedException {
        // Starting hides the notouch overlay, so the grid accepts taps.
        game.findViewById(R.id.btn_start).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.notouch).getVisibility());
        // The real sleep lets wall-clock time pass; idleFor then runs whatever the looper has
        // queued for that time.
        Thread.sleep(1500);
        idleFor(50);
        int[] order = new int[6];
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        for (int i = 0; i < 6; i++) {
            order[i] = colour((ImageView) game.findViewById(ids[i]));
        }
        GridView grid = game.findViewById(R.id.grid_game);
        // 54 cells make 9 rounds of 6 targets; each round taps, in order, one unused cell per
        // target colour, so every cell is tapped once when the grid holds 9 of each colour.
        assertEquals(54, grid.getChildCount());
        // Records the cells already tapped so that none is chosen twice.
        Set<Integer> tapped = new HashSet<>();
        for (int round = 0; round < 9; round++) {
            for (int wanted : order) {
                for (int cell = 0; cell < 54; cell++) {
                    ImageView img = grid.getChildAt(cell).findViewById(R.id.img_single);
                    if (!tapped.contains(cell) && colour(img) == wanted) {
                        tapped.add(cell);
                        img.performClick();
                        break;
                    }
                }
            }
        }
    }

    @Test
    public void firstFinishedGameRecordsTheBestTime() throws Exception {
        DistractionExercise game = open(DistractionExercise.class);
        TextView best = game.findViewById(R.id.txt_besttime);
        // With no stored best time, the label shows 00:00.
        assertEquals("Best Time: 00:00", best.getText().toString());
        playOneGame(game);

        int seconds = SharedPref.getInt(game, SharedConstants.BEST_TIME);
        // The first finished game stores 1 second, updates the label, shows the best-time message
        // and brings the overlay back.
        assertEquals(1, seconds);
        assertEquals("Best Time: 00:01", best.getText().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("You have just recorded a best time."));
        assertEquals(View.VISIBLE, game.findViewById(R.id.notouch).getVisibility());
    }

    @Test
    public void slowerGameKeepsTheBestTime() throws Exception {
        // A stored best of 1 second is not replaced by a game no faster than that, and the dialog
        // shows the plain completion message instead.
        SharedPref.setInt(RuntimeEnvironment.getApplication(), SharedConstants.BEST_TIME, 1);
        DistractionExercise game = open(DistractionExercise.class);
        playOneGame(game);
        assertEquals(1, SharedPref.getInt(game, SharedConstants.BEST_TIME));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("You have just completed this distraction exercise!"));
    }

    /**
     * GridView only keeps child views for visible rows, so the adapter position is turned into a
     * child index by subtracting the first visible position; the position must be on screen.
     */
    private static ImageView cell(GridView grid, int position) {
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.img_single);
    }

    /**
     * direction 1 scrolls down and -1 scrolls up, each step by one full grid height.
     */
    private static void scrollToEnd(GridView grid, int direction) {
        for (int i = 0; i < 5; i++) {
            grid.scrollListBy(direction * grid.getHeight());
        }
    }

    /** On a short screen the grid scrolls: a sequence tapped lower down hides those cells, and
     *  they stay hidden when they scroll away and back. */
    @Test
    @Config(qualifiers = "h320dp")
    public void scrolledGridHidesTheTappedCellsForGood() {
        // h320dp makes the screen too short for the whole grid; first > 0 after scrolling confirms
        // the grid really scrolled.
        DistractionExercise game = open(DistractionExercise.class);
        game.findViewById(R.id.btn_start).performClick();
        GridView grid = game.findViewById(R.id.grid_game);
        scrollToEnd(grid, 1);
        int first = grid.getFirstVisiblePosition();
        assertTrue(first > 0);
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        List<Integer> tapped = new ArrayList<>();
        // For each target colour in order, taps the first visible, untapped cell of that colour;
        // six taps mean every colour was found on screen.
        for (int id : ids) {
            int wanted = colour((ImageView) game.findViewById(id));
            for (int p = first; p < first + grid.getChildCount(); p++) {
                if (!tapped.contains(p) && colour(cell(grid, p)) == wanted) {
                    tapped.add(p);
                    cell(grid, p).performClick();
                    break;
                }
            }
        }
        assertEquals(6, tapped.size());
        // Scrolling to the top and back again recycles the cell views, so still reading INVISIBLE
        // shows the hidden state is kept per position, not only on the view that was tapped.
        scrollToEnd(grid, -1);
        scrollToEnd(grid, 1);
        for (int p : tapped) {
            assertEquals(View.INVISIBLE, cell(grid, p).getVisibility());
        }
    }
}
