package com.melrivel.controller;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Each call reads the font file from assets again; a missing asset makes createFromAsset throw
 * rather than return null.
 */
public class Fonts {


    public static Typeface setStylish(Context c)
    {
        Typeface tf1 = Typeface.createFromAsset(c.getAssets(),
                "fonts/ITCKRIST_0.TTF");
        return tf1;
    }

    public static Typeface setSimple(Context c)
    {
        Typeface tf = Typeface.createFromAsset(c.getAssets(),
                "fonts/ROBOTO-REGULAR_0.TTF");

        return tf;
    }

    public static Typeface setRobotoSlab(Context c)
    {
        Typeface tf = Typeface.createFromAsset(c.getAssets(),
                "fonts/ROBOTOSLAB-REGULAR_0.TTF");

        return tf;
    }
}
