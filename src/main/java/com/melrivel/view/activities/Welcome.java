/*
 * Shows the first-run welcome screen along with an explanation dialog, which opens immediately and
 * again on each info tap. Agreeing stores WELCOME_FLAG as OK, opens User_Info with from Welcome
 * and flow start_flow, and closes this screen. The most recently built dialog is kept in
 * info_dialog so onDestroy can dismiss it.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Fonts;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.custom.TextViewWithImages;
import com.melrivel.view.custom.TextView_RobotoSlab;

public class Welcome extends Activity {
    private TextView_RobotoSlab btn_agree;
    private ImageView btn_info;
    private Dialog info_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is dropped before setContentView, because requestWindowFeature must come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        showInfoDialog(this);
        initUI();
        clicks();
    }

    public void showInfoDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        // Each call overwrites info_dialog, so only the last dialog built is referenced in
        // onDestroy.
        info_dialog = dialog;
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_view_info_i, null);
        dialog.setContentView(layout);
        // With cancelling disabled, back presses and outside touches leave the dialog open; only
        // the close icon dismisses it.
        dialog.setCancelable(false);
        TextViewWithImages txt_cont = (TextViewWithImages) layout.findViewById(R.id.txt_content);
        ImageView btn_close = (ImageView) layout.findViewById(R.id.img_close);
        txt_cont.setTypeface(Fonts.setSimple(activity));
        txt_cont.setText(getResources().getString(R.string.welcome_info));

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The recreated screen shows its own dialog, so this one goes with the old screen.
        if (info_dialog != null) {
            info_dialog.dismiss();
        }
        super.onDestroy();
    }

    private void initUI() {
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_agree = (TextView_RobotoSlab) findViewById(R.id.btn_agree);
    }

    private void clicks() {
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(Welcome.this);
            }
        });

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPref.setString(Welcome.this, SharedConstants.WELCOME_FLAG, "OK");
                startActivity(new Intent(Welcome.this, User_Info.class).putExtra("from", "Welcome").putExtra("flow", "start_flow"));
                // Finishing right after startActivity means pressing back in User_Info does not
                // return to this screen.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
