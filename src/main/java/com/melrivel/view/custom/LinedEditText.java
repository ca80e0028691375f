/*
 * An EditText that paints a horizontal rule under every text line, filling its whole height even
 * when empty, and uses the app font from Fonts.
 */
package com.melrivel.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrivel.controller.Fonts;

public class LinedEditText extends EditText
{
	private Rect mRect;
	private Paint mPaint;

	public LinedEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		// The Rect and Paint are created once and reused by onDraw, so no allocation happens per
		// draw.
		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(Color.parseColor("#B7B7AC"));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		// Rules cover as many lines as fit the height, e.g. 300/30 gives 10, or more when the text
		// has more lines.
		int count = getHeight() / getLineHeight();
		if (getLineCount() > count)
			count = getLineCount();

		Rect r = mRect;
		Paint paint = mPaint;
		// This returns the first line's baseline and fills r with its left and right edges. Each
		// later rule sits one line height lower.
		int baseline = getLineBounds(0, r);

		for (int i = 0; i < count; i++)
		{

			canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
			baseline += getLineHeight();
		}

		// The text is drawn after the rules, so it paints on top of them.
		super.onDraw(canvas);
	}

	private void init()
	{
		if (isInEditMode())
		{
			return;
		}
		this.setTypeface(Fonts.setSimple(getContext()));
	}
}
