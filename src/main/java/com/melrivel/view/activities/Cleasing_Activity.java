/*
 * Lets the user type a thought and dispose of it with one of three effects: a fire frame
 * animation, a screw frame animation, or a balloon that rises. Each effect is paired with an asset
 * sound and a delayed clearing of the text. Every effect goes through startSound, which shares one
 * MediaPlayer field and releases the old player before creating the next. Back handling depends on
 * the "from" extra: "flow" defers to a dialog, otherwise the player is stopped and the screen
 * closes. onResume sends the user to Choose_Login in lock mode when HOME_CHECK is "ok".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.LinedEditText;
import com.melrivel.view.custom.TextView_RobotoSlab;

public class Cleasing_Activity extends Activity {

	private LinedEditText edit_neg;
	private ImageView btn_back, btn_info, img_fire, img_ballon, img_screw;
	private TextView_RobotoSlab btn_burn, btn_sendit, btn_screw;
	private AnimationDrawable anim_fire;
	private AnimationDrawable anim_screw;
	private Animation anim;
	/**
	 * Null until the first effect; it is replaced on each tap, so only the latest sound can be
	 * stopped or released.
	 */
	private MediaPlayer mp;
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cleasing_);
		from = getIntent().getStringExtra("from");
		initUI();
		clicks();
	}

	private void initUI() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		btn_info = (ImageView) findViewById(R.id.img_info);
		img_fire = (ImageView) findViewById(R.id.img_fire);
		img_ballon = (ImageView) findViewById(R.id.img_ballon);
		img_screw = (ImageView) findViewById(R.id.img_screw);
		edit_neg = (LinedEditText) findViewById(R.id.edit_neg_thought);
		btn_burn = (TextView_RobotoSlab) findViewById(R.id.btn_burnit);
		btn_sendit = (TextView_RobotoSlab) findViewById(R.id.btn_sendit);
		btn_screw = (TextView_RobotoSlab) findViewById(R.id.btn_screwit);

		// The drawables are set as backgrounds and read back as AnimationDrawable, so fire and
		// screw must be animation-list resources or the casts fail.
		img_fire.setBackgroundResource(R.drawable.fire);
		anim_fire = (AnimationDrawable) img_fire.getBackground();
		anim = AnimationUtils.loadAnimation(this, R.anim.ballon_up);

		img_screw.setBackgroundResource(R.drawable.screw);
		anim_screw = (AnimationDrawable) img_screw.getBackground();
	}

	private void clicks() {
		// back button
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (from.equals("flow")) {
					Dialogs.yesSelectPopup(Cleasing_Activity.this);
				} else {
					try {
						// mp is null before any effect has played; the resulting exception is
						// caught and the screen still closes.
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

		btn_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialogs.showInfoDialog(Cleasing_Activity.this,
						getResources().getString(R.string.cleasning_info));
			}
		});

		btn_burn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fire();
			}
		});
		btn_screw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				screw();
			}
		});
		btn_sendit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ballon();
			}
		});

		// Registering a listener makes each overlay clickable, so taps on a visible effect are
		// absorbed instead of reaching the views beneath.
		img_fire.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		img_screw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		img_ballon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	private void screw() {
		img_screw.setVisibility(View.VISIBLE);
		anim_screw.start();
		startSound("audio/screw_up.mp3");
		// The text clears at 260 ms, and the sound stops and the overlay hides at 2470 ms; these
		// delays are fixed, not tied to the animation's actual length.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				edit_neg.setText("");
			}
		}, 260);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					mp.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				img_screw.setVisibility(View.GONE);
			}
		}, 2470);
	}

	private void fire() {
		img_fire.setVisibility(View.VISIBLE);
		anim_fire.start();
		startSound("audio/fire.mp3");
		// Fire keeps the text for 2500 ms and hides its overlay at 4290 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				edit_neg.setText("");
			}
		}, 2500);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					mp.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				img_fire.setVisibility(View.GONE);
			}
		}, 4290);
	}

	private void ballon() {
		// The animation starts before the view turns visible; the listener below hides the view
		// when the animation ends, and setting it on the shared Animation replaces the listener
		// from any earlier tap.
		img_ballon.startAnimation(anim);
		img_ballon.setVisibility(View.VISIBLE);
		startSound("audio/ba.mp3");
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The text clears at 1800 ms, independent of when the balloon animation ends.
				edit_neg.setText("");
			}
		}, 1800);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				img_ballon.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onBackPressed() {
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

	@Override
	protected void onResume() {
		super.onResume();
		String home_check = SharedPref.getString(this,
				SharedConstants.HOME_CHECK);
		// HOME_CHECK "ok" means the app should relock; the login opens on top with "from" =
		// "lock", so a correct entry finishes it back to this screen.
		if (home_check.equals("ok")) {
			startActivity(new Intent(Cleasing_Activity.this,
					Choose_Login.class).putExtra("from", "lock"));
			overridePendingTransition(0, 0);
		}

	}

	// The flow exit (Dialogs.yesSelectPopup) finishes this screen without releasing the player.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases whatever player the last effect left.
		if (mp != null) {
			mp.release();
		}
	}

	public void startSound(String name) {
		// The previous tap's player is released before its field is reused.
		if (mp != null) {
			mp.release();
		}
		mp = new MediaPlayer();

		try {

			// Asset sounds are read through a file descriptor with offset and length because they
			// sit inside the APK; the descriptor is closed once the data source is set.
			AssetFileDescriptor descriptor = getAssets().openFd(name);
			mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			// prepare runs synchronously; any failure, such as a missing asset, is printed and
			// leaves the new player unstarted.
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
