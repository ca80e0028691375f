/*
 * Shows reminder records as list rows with a title, date, time, an on/off status image and a
 * cancel image, and sends taps on those images back to the owning ReminderList activity. The name
 * given at construction picks the rules. "Current Reminders" and "Weekly Reminder" lists allow
 * cancelling any row, while other lists protect row 0 from cancelling and from toggling. "Current
 * Reminders" rows ignore status taps. Toggling either calls the activity's update methods directly
 * or opens Add_Reminder for a result, and removal goes through a confirmation dialog.
 */
package com.melrivel.view.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.activities.Add_Reminder;
import com.melrivel.view.activities.ReminderList;
import com.melrivel.view.custom.TextView_Simple;

import java.util.List;

public class ReminderList_Adapter extends BaseAdapter
{

	/**
	 * The caller's list reference is kept as given, and every position passed to the activity
	 * indexes into it.
	 */
	private List<MPD_Prop> li_data;
	private ReminderList act;
	/**
	 * Compared by exact, case-sensitive equals in getView, its listeners and the dialog, so it
	 * must match one of the literal list names to get their rules.
	 */
	private String name = "";

	public ReminderList_Adapter(ReminderList act, List<MPD_Prop> li_data,String name)
	{
		this.act = act;
		this.li_data = li_data;
		this.name = name;
	}

	@Override
	public int getCount()
	{
		return li_data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return li_data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so callers must identify rows by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so each holder is
		// fresh.
		View rowView = inflater.inflate(R.layout.view_list_reminder, null);

		final ViewHolder holder = new ViewHolder();
		holder.txt_title = (TextView_Simple) rowView.findViewById(R.id.txt_list_title);
		holder.txt_date = (TextView_Simple) rowView.findViewById(R.id.txt_list_date);
		holder.txt_time = (TextView_Simple) rowView.findViewById(R.id.txt_list_time);

		holder.img_status = (ImageView) rowView.findViewById(R.id.img_reminder_status);
		holder.img_cancel = (ImageView) rowView.findViewById(R.id.img_reminder_cancel);

		// The row index is stored on each image so its listener reads the tapped row from the view
		// itself.
		holder.img_status.setTag(position);
		holder.img_cancel.setTag(position);

		// Other lists hide the cancel image only on row 0, and the remaining rows keep whatever
		// visibility the layout gives them.
		if (name.equals("Current Reminders") || name.equals("Weekly Reminder"))
		{
			holder.img_cancel.setVisibility(View.VISIBLE);
		}
		else
		{
			if (position == 0)
				holder.img_cancel.setVisibility(View.INVISIBLE);

		}

		holder.txt_title.setText(li_data.get(position).reminder_title);
		holder.txt_date.setText(li_data.get(position).reminder_date);
		holder.txt_time.setText(li_data.get(position).reminder_time);

		Log.d("Status", li_data.get(position).reminder_status);

		// Only the exact string "On" shows the active image, and any other value shows the
		// inactive one.
		if (li_data.get(position).reminder_status.equals("On"))
		{
			holder.img_status.setBackgroundResource(R.drawable.active);

		}
		else
		{
			holder.img_status.setBackgroundResource(R.drawable.deactive);
		}
		holder.img_cancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int pos = (int) v.getTag();
				// This repeats the visibility rule so row 0 of other lists can never open the
				// remove dialog.
				if (name.equals("Current Reminders") || name.equals("Weekly Reminder"))
				{
					showRemoveDialog(pos, name);

				}
				else
				{
					if (pos != 0)
					{
						showRemoveDialog(pos, name);

					}
				}

			}
		});
		holder.img_status.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				int pos = (int) v.getTag();

				// "Current Reminders" rows ignore status taps, "Weekly Reminder" handles every
				// row, and other lists skip row 0.
				if (!name.equals("Current Reminders"))
				{
					if (name.equals("Weekly Reminder"))
					{
						String status = li_data.get(pos).reminder_status;
						int repeatcount = li_data.get(pos).reminder_repeat_count;
						// The stored time is in seconds and becomes milliseconds for comparison
						// with the clock, e.g. 90 becomes 90,000.
						long time_inmillis = (li_data.get(pos).reminder_timeinmills) * 1000L;
						// A reminder that is on is always switched off, with no time or repeat
						// check.
						if (status.equals("On"))
						{
							act.updateStatus(li_data.get(pos).reminder_id, pos, "Off");
						}
						else
						{
							// A one-off reminder whose time has already passed is not switched on
							// directly. Instead, the editor opens in "Update" mode with the
							// reminder id, and the result comes back under REQ_REMINDER.
							if (repeatcount == 0)
							{
								if (time_inmillis > System.currentTimeMillis())
								{
									act.updateStatus(li_data.get(pos).reminder_id, pos, "On");
								}
								else
								{
									act.startActivityForResult(new Intent(act, Add_Reminder.class).putExtra("from", "Update").putExtra("id", li_data.get(position).reminder_id), MPDConstants.REQ_REMINDER);
									// Zero animation resources suppress the transition between
									// activities.
									act.overridePendingTransition(0, 0);

								}
							}
							else
							{
								if (time_inmillis > System.currentTimeMillis())
								{
									act.updateStatus(li_data.get(pos).reminder_id, pos, "On");
								}
								else
								{
									// The pre-decrement passes one fewer repeat, e.g. 3 becomes 2.
									// Only the local copy changes, and li_data is not touched
									// here.
									act.updateStatusWithExtension(li_data.get(pos).reminder_id, pos, "On", --repeatcount);

								}
							}
						}

					}
					else
					{
						// This is the same toggle logic as the weekly branch, but row 0 of these
						// lists is never toggled.
						if (pos != 0)
						{
							String status = li_data.get(pos).reminder_status;
							int repeatcount = li_data.get(pos).reminder_repeat_count;
							long time_inmillis = (li_data.get(pos).reminder_timeinmills) * 1000L;

							if (status.equals("On"))
							{
								act.updateStatus(li_data.get(pos).reminder_id, pos, "Off");
							}
							else
							{
								if (repeatcount == 0)
								{
									if (time_inmillis > System.currentTimeMillis())
									{
										act.updateStatus(li_data.get(pos).reminder_id, pos, "On");
									}
									else
									{

										act.startActivityForResult(new Intent(act, Add_Reminder.class).putExtra("from", "Update").putExtra("id", li_data.get(position).reminder_id), MPDConstants.REQ_REMINDER);
										act.overridePendingTransition(0, 0);

									}
								}
								else
								{
									if (time_inmillis > System.currentTimeMillis())
									{
										act.updateStatus(li_data.get(pos).reminder_id, pos, "On");
									}
									else
									{
										act.updateStatusWithExtension(li_data.get(pos).reminder_id, pos, "On", --repeatcount);

									}
								}
							}
						}

					}
				}

			}
		});
		rowView.setTag(holder);
		return rowView;
	}

	/**
	 * It only groups the row's views while binding, because getView never reads a holder back from
	 * a recycled view.
	 */
	private class ViewHolder
	{
		TextView_Simple txt_title, txt_time, txt_date;
		ImageView img_status;
		ImageView img_cancel;
	}

	/**
	 * On confirmation, "Current Reminders" calls changeshowstatusofReminder, and every other list
	 * calls removeReminder, both with the row's reminder id and position. The "no" button does
	 * nothing beyond the dialog's default dismissal.
	 */
	private void showRemoveDialog(final int pos, final String name)
	{
		// A custom title view is built so the heading is centred, black and 20 sp.
		TextView titleView = new TextView(act);
		titleView.setText("Remove");
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(10, 20, 10, 20);

		AlertDialog dialog = new AlertDialog.Builder(act).setCustomTitle(titleView).setMessage("Do you really want to remove this reminder?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (name.equals("Current Reminders"))
				{
					act.changeshowstatusofReminder(li_data.get(pos).reminder_id, pos);
				}
				else
				{
					act.removeReminder(li_data.get(pos).reminder_id, pos);
					dialog.dismiss();
				}

			}
		}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// do nothing
			}
		}).show();

		// The message view is looked up after show(), because the dialog's content views are only
		// built once it is shown.
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();

	}
}
