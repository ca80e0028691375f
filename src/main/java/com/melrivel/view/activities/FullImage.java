/*
 * Shows the image file named by the "path" extra full screen and reports whether it should be
 * deleted. Tapping the image finishes with RESULT_CANCELED. The trash icon asks for confirmation,
 * and its yes button finishes with RESULT_OK and the same path in a "path" extra. Back finishes
 * without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

public class FullImage extends Activity {

	private ImageView img_full, img_trash;

	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);

		initUI();
	}

	private void initUI() {

		this.img_full = (ImageView) this.findViewById(R.id.img_full);
		this.img_trash = (ImageView) this.findViewById(R.id.img_trash);

		path = getIntent().getStringExtra("path");
		// decodeFile returns null for a file it cannot decode, which leaves the view empty.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		img_full.setImageBitmap(bitmap);

		img_full.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		img_trash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void showDialog() {

		TextView txtview = new TextView(this);
		txtview.setText("Delete");
		txtview.setGravity(Gravity.CENTER_HORIZONTAL);
		txtview.setTextSize(20);
		txtview.setTextColor(Color.BLACK);
		txtview.setPadding(10, 20, 10, 20);

		// show() builds and displays the dialog, and the message view only exists after that, so
		// it is looked up afterwards.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setCustomTitle(txtview)
				.setMessage("Do you want to delete this image?")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The path goes back to the caller; nothing is deleted here.
								Intent intent = new Intent();
								intent.putExtra("path", path);
								setResult(RESULT_OK, intent);
								finish();
								overridePendingTransition(0, 0);
								dialog.dismiss();

							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {

							// This is left empty because the no button still dismisses the dialog,
							// as AlertDialog buttons do by default.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();

		TextView textView = (TextView) dialog.findViewById(android.R.id.message);
		textView.setGravity(Gravity.CENTER);

		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// As in DistractionExercise, a stored HOME_CHECK of "ok" opens Choose_Login with from set
		// to lock on each resume.
		if (SharedPref.getString(this, SharedConstants.HOME_CHECK).equals("ok")) {
			Intent intent = new Intent(this, Choose_Login.class).putExtra(
					"from", "lock");
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}
}
