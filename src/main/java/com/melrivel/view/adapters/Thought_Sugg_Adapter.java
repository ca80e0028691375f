/*
 * Shows a list of strings in which at most one row carries a tick image. The ticked index pos
 * starts at 0, so the first row is ticked until select is called. select stores a new index and
 * triggers a rebind so the tick moves.
 */
package com.melrivel.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.List;

public class Thought_Sugg_Adapter extends BaseAdapter
{
	List<String> li = new ArrayList<String>();
	private Activity act;
	int pos = 0;

	public Thought_Sugg_Adapter(Activity act, List<String> li)
	{
		this.act = act;
		this.li = li;
	}

	@Override
	public int getCount()
	{
		return li.size();
	}

	@Override
	public Object getItem(int position)
	{
		// No item is exposed, so callers must read the strings from their own list.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.view_list_suggestion, null);

		final ViewHolder holder = new ViewHolder();
		// get reference
		holder.txt_name = (TextView_Simple) rowView.findViewById(R.id.txt);
		holder.img_tick = (ImageView) rowView.findViewById(R.id.img_tick);

		// set data
		String data = li.get(position);
		holder.txt_name.setText(data);

		// Only the row equal to pos shows the tick. For example, after select(2) only row 2 does,
		// and an index outside the list ticks no row. GONE also removes the tick's space on the
		// other rows.
		if (pos == position)
		{
			holder.img_tick.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.img_tick.setVisibility(View.GONE);
		}
		rowView.setTag(holder);
		return rowView;
	}

	public void select(int pos)
	{
		this.pos = pos;
		// The rebind redraws visible rows, which clears the tick from the previously selected row.
		notifyDataSetChanged();
	}

	class ViewHolder
	{
		TextView_Simple txt_name;
		ImageView img_tick;
	}
}
