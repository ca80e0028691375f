package com.melrivel.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;

/**
 * Class AlarmManagerRecevier - stores the dialog flag in shared preferences when the alarm fires.
 */
public class AlarmManagerRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Sets DiALOG to 2 on every broadcast. Nothing is read from the intent.
        SharedPref.setInt(context, SharedConstants.DiALOG,2);
    }
}
