/*
 * Lists saved thoughts for My_Thought_List; each row has a title, a "date, time" line and a
 * reminder icon. The icon's tag holds the row position. On tap, a thought whose reminder id is 0
 * starts Add_Reminder for a result, and any other thought asks the activity to show its existing
 * reminder.
 */
package com.melrivel.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.activities.Add_Reminder;
import com.melrivel.view.activities.My_Thought_List;
import com.melrivel.view.custom.TextView_Simple;

import java.util.List;

public class MyThoughtList_Adapter extends BaseAdapter {

    private List<MPD_Prop> li_data = null;
    private My_Thought_List act;

    public MyThoughtList_Adapter(My_Thought_List act, List<MPD_Prop> li_data) {
        this.act = act;
        this.li_data = li_data;
    }

    @Override
    public int getCount() {
        return li_data.size();
    }

    @Override
    public Object getItem(int position) {
        return li_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        final ViewHolder holder;
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_mythoughtlist, null);

        holder = new ViewHolder();
        holder.txt_title = (TextView_Simple) vi.findViewById(R.id.txt_list_title);
        holder.txt_desc = (TextView_Simple) vi.findViewById(R.id.txt_list_desc);
        holder.img_reminder = (ImageView) vi.findViewById(R.id.img_reminder);

        holder.txt_title.setText(li_data.get(position).thought_title);
        holder.txt_desc.setText(li_data.get(position).thought_date + ", " + li_data.get(position).thought_time);
        // The click handler reads the position back from this tag, not from the captured variable.
        holder.img_reminder.setTag(position);

        holder.img_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // An id of 0 takes the add path; any other id is treated as an existing reminder
                // and shown.
                if (li_data.get(pos).thought_reminder_id == 0) {
                    // The thought's id is written onto the shared My_Thought_List instance before
                    // launching, since the intent carries only the title and a "from" marker.
                    My_Thought_List.getInstance().thought_id = li_data.get(pos).thought_id;
                    // The result comes back to act under REQ_UPDATE, and "from" identifies the
                    // caller as the thought list.
                    act.startActivityForResult(new Intent(act, Add_Reminder.class)
                                    .putExtra("from", "ThoughtList")
                                    .putExtra("title", li_data.get(pos).thought_title),
                            MPDConstants.REQ_UPDATE);
                    // Zero for both animations suppresses the transition.
                    act.overridePendingTransition(0, 0);
                } else {
                    act.showReminder(li_data.get(pos).thought_reminder_id);
                }
            }
        });

        vi.setTag(holder);
        return vi;
    }

    private class ViewHolder {
        TextView_Simple txt_title;
        TextView_Simple txt_desc;
        ImageView img_reminder;
    }
}
