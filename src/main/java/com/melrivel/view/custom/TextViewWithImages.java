package com.melrivel.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose text can show drawables inline. Write [img src=name/] where the picture goes,
 * name being a drawable resource (for example "Tap [img src=info/] for help" shows R.drawable.info
 * there). Each picture is drawn one line high; a name with no drawable stays as plain text.
 */
public class TextViewWithImages extends TextView
{
	private static final Pattern IMAGE = Pattern.compile("\\[img src=([A-Za-z0-9_]+)/\\]");

	public TextViewWithImages(Context context)
	{
		super(context);
	}

	public TextViewWithImages(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewWithImages(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		Matcher matcher = IMAGE.matcher(builder);
		while (matcher.find())
		{
			int id = getResources().getIdentifier(matcher.group(1), "drawable",
					getContext().getPackageName());
			if (id != 0)
			{
				Drawable drawable = getContext().getDrawable(id);
				drawable.setBounds(0, 0, getLineHeight(), getLineHeight());
				builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		super.setText(builder, BufferType.SPANNABLE);
	}
}
