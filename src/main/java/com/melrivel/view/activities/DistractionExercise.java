/*
 * Runs a timed colour-sequence game: six colour icons are shuffled into a target order shown in
 * img1 to img6, and a grid of 54 cells holds the colours in groups of six. Tapping any visible
 * cell whose colour is next in the target order darkens it. Completing all six plays a sound and
 * hides those cells, and the ninth sequence stops the timer, compares the seconds taken with the
 * stored best time and resets the board. Start hides the notouch overlay, shows the grid and
 * starts a one-second timer that advances time_count on the UI thread.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DistractionExercise extends Activity {

	private TextView_RobotoSlab btn_start;

	private TextView_Simple txt_timeleft;

	private ImageView btn_back, btn_info;

	private GridView grid_game;

	private RelativeLayout notouch;

	/**
	 * li_icons holds the six colour drawables in their current shuffled order, and li_dark_icons
	 * holds the dark variants in getImagePosition's index order. li_position is the target
	 * sequence as colour indices, fixed until setImages runs again.
	 */
	List<Integer> li_icons, li_dark_icons, li_position = new ArrayList<>();

	private ImageView img1, img2, img3, img4, img5, img6;

	/**
	 * These are the colour indices and grid positions matched so far in the sequence under way.
	 * Both are replaced when a sequence completes or the game restarts, and the adapter reads
	 * li_check_main_pos to redraw matched cells dark.
	 */
	List<Integer> li_check_pos = new ArrayList<>(),
			li_check_main_pos = new ArrayList<>();

	/**
	 * Counts the cells cleared in this game; it rises by six per completed sequence and the game
	 * ends at 54.
	 */
	private int count = 0;

	private Timer timer;

	/**
	 * Seconds counter that is changed only on the UI thread; it runs one ahead of the time shown.
	 */
	private int time_count = 0;

	/**
	 * Stops a second tap on Start during a game from scheduling another Timer.
	 */
	private boolean is_start = false;

	private TextView_Simple txt_best;

	/**
	 * Stored best time in seconds; zero is taken to mean none is recorded.
	 */
	private int besttime = 0;

	/**
	 * Stays null until the first sequence completes.
	 */
	private MediaPlayer mp;

	/**
	 * Holds the launch source from the intent extra; "flow" sends back presses to
	 * Dialogs.yesSelectPopup instead of closing this screen.
	 */
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// This must come before setContentView, because window features cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distraction_exercise);

		from = getIntent().getStringExtra("from");
		besttime = SharedPref.getInt(this, SharedConstants.BEST_TIME);

		// setImages must run first, since initUI binds the adapter and header images from the
		// lists it builds.
		setImages();
		initUI();
		onClicks();
	}

	private void onClicks() {

		btn_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialogs.showInfoDialog(DistractionExercise.this,
						getResources()
								.getString(R.string.distractionexercise_info));
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// timer is null until Start is first tapped; the exception is caught so the rest
				// of the back handling still runs.
				try {
					timer.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (from.equals("flow")) {

					Dialogs.yesSelectPopup(DistractionExercise.this);
				} else {
					// mp is null if no sequence was completed; the exception is caught and the
					// screen still closes.
					try {
						mp.stop();
						mp.release();
					} catch (Exception e) {
						e.printStackTrace();
					}

					finish();
					overridePendingTransition(0, 0);
				}
			}
		});
	}

	private void setImages() {

		li_icons = new ArrayList<>();

		li_icons.add(R.drawable.blue);
		li_icons.add(R.drawable.yellow);
		li_icons.add(R.drawable.red);
		li_icons.add(R.drawable.orange);
		li_icons.add(R.drawable.green);
		li_icons.add(R.drawable.peach);

		li_dark_icons = new ArrayList<>();

		li_dark_icons.add(R.drawable.blue_dark);
		li_dark_icons.add(R.drawable.yellow_dark);
		li_dark_icons.add(R.drawable.red_dark);
		li_dark_icons.add(R.drawable.orange_dark);
		li_dark_icons.add(R.drawable.green_dark);
		li_dark_icons.add(R.drawable.peach_dark);

		// The shuffled order of li_icons becomes the target: getPositionList turns it into colour
		// indices, and initUI or setAgain show it in img1 to img6.
		shuffleIcons();

		getPositionList();
	}

	private void initUI() {

		txt_timeleft = (TextView_Simple) findViewById(R.id.txt_timeleft);
		txt_best = (TextView_Simple) findViewById(R.id.txt_besttime);
		grid_game = (GridView) findViewById(R.id.grid_game);
		btn_back = (ImageView) findViewById(R.id.img_back);
		btn_info = (ImageView) findViewById(R.id.img_info);
		notouch = (RelativeLayout) findViewById(R.id.notouch);
		btn_start = (TextView_RobotoSlab) findViewById(R.id.btn_start);

		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		img6 = (ImageView) findViewById(R.id.img6);

		GameAdapter adapter = new GameAdapter();
		grid_game.setAdapter(adapter);
		img1.setImageResource(li_icons.get(0));
		img2.setImageResource(li_icons.get(1));
		img3.setImageResource(li_icons.get(2));
		img4.setImageResource(li_icons.get(3));
		img5.setImageResource(li_icons.get(4));
		img6.setImageResource(li_icons.get(5));

		txt_timeleft.setText("Time: " + calculateTime(time_count));
		txt_best.setText("Best Time: " + calculateTime(besttime));

		btn_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!is_start) {
					is_start = true;
					notouch.setVisibility(View.GONE);
					time_count = 0;
					txt_timeleft.setText("Time: " + calculateTime(time_count));
					grid_game.setVisibility(View.VISIBLE);
					startTimer();

				}
			}
		});

		// consumes touches on the overlay while the game is not running
		notouch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		grid_game.setVisibility(View.INVISIBLE);
	}

	private void startTimer() {

		timer = new Timer();
		// With a delay of 0 and a period of 1000 ms, the first tick shows 00:00 at once and then
		// sets time_count to 1. After the tick showing 00:12, the counter is 13.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// Timer tasks run on a background thread, so the update is posted to the UI
				// thread, where every other read and write of time_count also happens.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						txt_timeleft.setText("Time: "
								+ calculateTime(time_count));
						time_count++;

					}
				});

			}
		}, 0, 1000);
	}

	/**
	 * Formats seconds as mm:ss with both parts padded to two digits. For 125, minutes is 2 and
	 * seconds is 5, giving 02:05; for 6000, minutes prints with three digits as 100:00.
	 */
	public String calculateTime(int seconds) {

		int minutes = seconds / 60;
		String disp_time;

		seconds = seconds % 60;

		disp_time = minutes < 10 ? "0" + minutes : "" + minutes;

		disp_time = disp_time
				+ ":"
				+ (seconds < 10 ? "0" + seconds : "" + seconds);

		return disp_time;
	}

	private class GameAdapter extends BaseAdapter {

		// Each cell's colour from its first bind, and whether a finished sequence hid it, so a
		// rebind after a scroll or relayout shows the cell as it stands in this game.
		private final int[] icons = new int[54];
		private final boolean[] gone = new boolean[54];

		@Override
		public int getCount() {
			return 54;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			LayoutInflater inflater = (LayoutInflater) DistractionExercise.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new cell is inflated on every bind, so each bind restores its image, visibility,
			// tag and listener from the arrays and lists.
			View v = inflater.inflate(R.layout.view_grid_game, null);

			ImageView img_single = (ImageView) v.findViewById(R.id.img_single);

			// Reshuffling at the start of each group of six means each run of six consecutive
			// positions uses all six colours once, as positions are first requested in order.
			if (icons[position] == 0 && position % 6 == 0) {
				shuffleIcons();
			}

			int icon_pos = (position % 6);
			if (icons[position] == 0) {
				icons[position] = li_icons.get(icon_pos);
			}
			// a cell matched in the sequence under way shows dark
			img_single.setImageResource(li_check_main_pos.contains(position)
					? li_dark_icons.get(getImagePosition(icons[position])) : icons[position]);
			img_single.setVisibility(gone[position] ? View.INVISIBLE : View.VISIBLE);
			// tag: colour index (one digit) followed by the grid position
			img_single.setTag(""
					+ getImagePosition(icons[position])
					+ (position));

			img_single.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// For colour 3 at position 47 the tag is "347", which gives pos 3 and main_pos
					// 47. The one-digit split works because getImagePosition returns 0 to 5.
					String s = (String) v.getTag();

					int pos = Integer.parseInt(s.substring(0, 1));
					int main_pos = Integer.parseInt(s.substring(1,
							s.length()));

					// The lists are reset as soon as they reach six, so this check holds for every
					// tap.
					if (li_check_pos.size() != 6) {

						// A tap counts only if its colour equals the next colour in the target.
						// Any cell of that colour qualifies, wherever it sits in the grid, and a
						// wrong tap changes nothing.
						if (li_position.get(li_check_pos.size()) == pos) {

							li_check_pos.add(pos);
							li_check_main_pos.add(main_pos);
							if (li_check_pos.size() == 6) {

								count = count + 6;
								startSound("audio/game.mp3");
								// setGone reads li_check_main_pos, so it must run before the lists
								// are replaced below.
								setGone();
								li_check_pos = new ArrayList<>();
								li_check_main_pos = new ArrayList<>();

								if (count == 54) {

									// time_count is one ahead of the last second shown, so
									// time_count - 1 below is the time on screen. After the tick
									// showing 00:40 the counter is 41, and 40 is what gets stored.
									Log.d("time consume", "" + time_count);

									if (besttime == 0) {
										// no best time recorded yet
										SharedPref
												.setInt(DistractionExercise.this,
														SharedConstants.BEST_TIME,
														time_count - 1);
										besttime = SharedPref
												.getInt(DistractionExercise.this,
														SharedConstants.BEST_TIME);
										txt_best.setText("Best Time: "
												+ calculateTime(besttime));
										Dialogs.simpleDialog(
												"Well done!",
												"You have just recorded a best time. You can repeat this exercise any time to try to beat this score.",
												DistractionExercise.this);
									} else {
										// Only a strictly lower time replaces the best; an equal
										// time gets the plain completion message.
										if ((time_count - 1) < besttime) {
											SharedPref
													.setInt(DistractionExercise.this,
															SharedConstants.BEST_TIME,
															time_count - 1);
											besttime = SharedPref
													.getInt(DistractionExercise.this,
															SharedConstants.BEST_TIME);
											txt_best.setText("Best Time: "
													+ calculateTime(besttime));
											Dialogs.simpleDialog(
													"Well done!",
													"Congratulations. You beat your best time!",
													DistractionExercise.this);
										} else {
											Dialogs.simpleDialog(
													"Well done!",
													"You have just completed this distraction exercise! You can repeat this exercise any time you need to distract yourself from difficult thoughts or feelings.",
													DistractionExercise.this);
										}
									}
									// Ending the game stops the timer, brings back the overlay,
									// and lets setAgain build a new target and board for the next
									// Start.
									timer.cancel();
									is_start = false;
									notouch.setVisibility(View.VISIBLE);
									setAgain();
								}

							}

							// show the dark version of the matched image
							((ImageView) v)
									.setImageResource(li_dark_icons.get(pos));
						}
					}

				}
			});

			return v;
		}
	}

	/**
	 * Hides the image in each matched cell on screen; the child index is its grid position less the
	 * first visible one. The cell itself stays, so the grid layout does not shift.
	 */
	private void setGone() {

		for (int i = 0; i < li_check_main_pos.size(); i++) {
			Log.d("Gone", "" + String.valueOf(li_check_main_pos.get(i)));
		}

		for (int i = 0; i < li_check_main_pos.size(); i++) {

			((GameAdapter) grid_game.getAdapter()).gone[li_check_main_pos.get(i)] = true;
			// Only cells on screen have child views. An off-screen position gives null here and is
			// hidden from gone[] when it is bound again.
			ViewGroup gridChild = (ViewGroup) grid_game
					.getChildAt(li_check_main_pos.get(i) - grid_game.getFirstVisiblePosition());
			if (gridChild == null) {
				continue;
			}
			int childCount = gridChild.getChildCount();
			for (int a = 0; a < childCount; a++) {
				if (gridChild.getChildAt(a) instanceof ImageView) {
					(gridChild.getChildAt(a)).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void shuffleIcons() {
		Collections.shuffle(li_icons);
	}

	/**
	 * Converts the current li_icons order into colour indices. It runs right after shuffleIcons,
	 * before the adapter reshuffles li_icons for the grid.
	 */
	private void getPositionList() {
		li_position = new ArrayList<>();

		for (int i = 0; i < li_icons.size(); i++) {
			li_position.add(getImagePosition(li_icons.get(i)));
		}

		for (int i = 0; i < li_position.size(); i++) {
			Log.d("Positions", "" + String.valueOf(li_position.get(i)));
		}
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back button: the timer and player may be null, and the resulting exceptions
		// are caught.
		try {
			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (from.equals("flow")) {

			Dialogs.yesSelectPopup(this);
		} else {
			try {
				mp.stop();
				mp.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Prepares a replay with a new target sequence and empty match lists. The fresh adapter's
	 * icons and gone arrays start at zero, so the grid gets new colours.
	 */
	private void setAgain() {
		count = 0;
		setImages();

		li_check_pos = new ArrayList<>();
		li_check_main_pos = new ArrayList<>();

		GameAdapter adapter = new GameAdapter();
		grid_game.setAdapter(adapter);
		img1.setImageResource(li_icons.get(0));
		img2.setImageResource(li_icons.get(1));
		img3.setImageResource(li_icons.get(2));
		img4.setImageResource(li_icons.get(3));
		img5.setImageResource(li_icons.get(4));
		img6.setImageResource(li_icons.get(5));

		grid_game.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, a stored HOME_CHECK of "ok" opens Choose_Login on top with from set to
		// lock; this screen is not finished.
		if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
			Intent intent = new Intent(this, Choose_Login.class).putExtra(
					"from", "lock");
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	// The flow exit (Dialogs.yesSelectPopup) finishes this screen without releasing the player.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}

	public void startSound(String filename) {
		// A fresh player is created for each completed sequence, once the previous one is
		// released. The descriptor may be closed once setDataSource returns, before prepare.
		if (mp != null) {
			mp.release();
		}
		mp = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = getAssets().openFd(filename);
			mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			// If the asset cannot be opened or the player cannot be prepared, the error is printed
			// and the game goes on without sound.
			e.printStackTrace();
		}
	}

	/**
	 * Maps a colour drawable to an index from 0 to 5 in the order of li_dark_icons, so
	 * li_dark_icons.get(index) is its dark form. Any other id also gives 0.
	 */
	private int getImagePosition(int icon) {
		int pos = 0;
		if (icon == R.drawable.blue) {
			pos = 0;
		} else if (icon == R.drawable.yellow) {
			pos = 1;
		} else if (icon == R.drawable.red) {
			pos = 2;
		} else if (icon == R.drawable.orange) {
			pos = 3;
		} else if (icon == R.drawable.green) {
			pos = 4;
		} else if (icon == R.drawable.peach) {
			pos = 5;
		}

		return pos;
	}

}
