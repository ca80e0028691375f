package com.melrivel.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivel.controller.Fonts;

public class TextView_RobotoSlab extends TextView
{

	public TextView_RobotoSlab(Context context)
	{
		super(context);
		init();
	}

	public TextView_RobotoSlab(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public TextView_RobotoSlab(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor applies the app's Roboto Slab typeface. This is skipped in the layout
	 * editor so previews still render.
	 */
	private void init()
	{
		if (isInEditMode())
		{
			return;
		}
		this.setTypeface(Fonts.setRobotoSlab(getContext()));
	}
}
