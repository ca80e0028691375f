/*
 * Builds a Typeface from one of three TTF files under the app's assets/fonts folder, one per
 * method, using the Context to reach the assets.
 */
package com.melrivel.controller;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {


    public static Typeface setStylish(Context c)
    {
        return Typeface.createFromAsset(c.getAssets(),
                "fonts/ITCKRIST_0.TTF");
    }

    public static Typeface setSimple(Context c)
    {
        return Typeface.createFromAsset(c.getAssets(),
                "fonts/ROBOTO-REGULAR_0.TTF");
    }

    public static Typeface setRobotoSlab(Context c)
    {
        return Typeface.createFromAsset(c.getAssets(),
                "fonts/ROBOTOSLAB-REGULAR_0.TTF");
    }
}
