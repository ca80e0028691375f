package com.melrivel.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar bent into an arc: 270 degrees open at the bottom, filled clockwise from its lower
 * left end up to the progress, with a round thumb there. Progress runs from 0 to max (android:max
 * in the layout, 10 when absent). Touching or dragging along the arc moves the progress to that
 * point; touches in the gap at the bottom are ignored.
 */
public class SeekArc extends View
{
	public interface OnSeekArcChangeListener
	{
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private final int max;
	private int progress;
	private OnSeekArcChangeListener listener;
	private final RectF oval = new RectF();
	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;

	public SeekArc(Context context)
	{
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		max = attrs == null ? 10
				: attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 10);
		float density = getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		track.setStyle(Paint.Style.STROKE);
		track.setStrokeWidth(6 * density);
		track.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		fill.setStyle(Paint.Style.STROKE);
		fill.setStrokeWidth(6 * density);
		fill.setColor(Color.rgb(0x2E, 0x86, 0xC1));
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener)
	{
		this.listener = listener;
	}

	public void setProgress(int progress)
	{
		updateProgress(progress, false);
	}

	private void updateProgress(int value, boolean fromUser)
	{
		value = Math.max(0, Math.min(max, value));
		if (value == progress)
		{
			return;
		}
		progress = value;
		invalidate();
		if (listener != null)
		{
			listener.onProgressChanged(this, progress, fromUser);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w - getPaddingLeft() - getPaddingRight(),
				h - getPaddingTop() - getPaddingBottom()) - 2 * thumbRadius;
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
		oval.set(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float sweep = SWEEP_ANGLE * progress / max;
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, track);
		canvas.drawArc(oval, START_ANGLE, sweep, false, fill);
		double thumbAngle = Math.toRadians(START_ANGLE + sweep);
		fill.setStyle(Paint.Style.FILL);
		canvas.drawCircle(oval.centerX() + (float) (oval.width() / 2 * Math.cos(thumbAngle)),
				oval.centerY() + (float) (oval.height() / 2 * Math.sin(thumbAngle)), thumbRadius, fill);
		fill.setStyle(Paint.Style.STROKE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				if (listener != null)
				{
					listener.onStartTrackingTouch(this);
				}
				moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null)
				{
					listener.onStopTrackingTouch(this);
				}
				break;
		}
		return true;
	}

	/** Sets the progress to the point of the arc in the direction of (x, y) from its centre. */
	private void moveTo(float x, float y)
	{
		double angle = Math.toDegrees(Math.atan2(y - oval.centerY(), x - oval.centerX()));
		double along = (angle - START_ANGLE + 720) % 360;
		if (along <= SWEEP_ANGLE)
		{
			updateProgress((int) Math.round(along / SWEEP_ANGLE * max), true);
		}
	}
}
