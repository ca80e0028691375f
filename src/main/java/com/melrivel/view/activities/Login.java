/*
 * Entry screen that clears the SET_HOME_CHECK preference when created and shows an info dialog on
 * request. Its login button opens Choose_Login with an empty "from" extra and closes this screen.
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

public class Login extends Activity {
	
	private ImageView btn_login , img_info;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        // Reset to an empty string each time this screen is created, before the views are set up.
        SharedPref.setString(Login.this, SharedConstants.SET_HOME_CHECK, "");
        initUI();
        clicks();
        
    }
	
	private void clicks(){
		
		img_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialogs.showInfoDialog(Login.this
						, Login.this.getResources().getString(R.string.login_info));
			}
		});
		
		btn_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Login.this.startActivity(new Intent(Login.this , Choose_Login.class)
				.putExtra("from", ""));
				// Finishing here means back from Choose_Login does not return to this screen; the
				// transition animation is turned off.
				Login.this.finish();
				overridePendingTransition(0, 0);
			}
		});
		
	}
	
	private void initUI(){
		
		img_info = (ImageView) findViewById(R.id.img_info);
		
		btn_login = (ImageView) findViewById(R.id.btn_login);
		
	}

}
