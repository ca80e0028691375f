/*
 * Formats MPAndroidChart y-axis labels as grouped numbers with one decimal and a " $" suffix.
 */
package com.melrivel.view.custom;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements YAxisValueFormatter
{

	private DecimalFormat mFormat;

	public MyYAxisValueFormatter()
	{
		// For example, 1234.56 becomes "1,234.6", with separators taken from the default locale.
		mFormat = new DecimalFormat("###,###,###,##0.0");
	};

	@Override
	public String getFormattedValue(float value, YAxis yAxis)
	{
		return mFormat.format(value) + " $";
	}

}
