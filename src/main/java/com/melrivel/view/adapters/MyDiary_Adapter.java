/*
 * Renders diary entries for My_Diary as rows with a title, a description and a line that joins the
 * entry's date and time. No click handling is set on the rows here.
 */
package com.melrivel.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivel.R;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.activities.My_Diary;
import com.melrivel.view.custom.TextView_Simple;

import java.util.List;

public class MyDiary_Adapter extends BaseAdapter {

    private List<MPD_Prop> li_data = null;
    private My_Diary act;

    public MyDiary_Adapter(My_Diary act, List<MPD_Prop> li_data) {
        this.act = act;
        this.li_data = li_data;
    }

    @Override
    public int getCount() {
        return li_data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MPD_Prop entry itself, so a caller can cast it back to read the diary
        // fields.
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
        // A fresh row is inflated on every call rather than recycling convertView.
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_mydiary, null);

        holder = new ViewHolder();
        holder.txt_title = (TextView_Simple) vi.findViewById(R.id.txt_list_title);
        holder.txt_desc = (TextView_Simple) vi.findViewById(R.id.txt_list_desc);
        holder.txt_time = (TextView_Simple) vi.findViewById(R.id.txt_list_time);

        holder.txt_title.setText(li_data.get(position).diary_title);
        holder.txt_desc.setText(li_data.get(position).diary_desc);
        // Date and time are joined with ", "; string concatenation turns a null field into the
        // text "null".
        holder.txt_time.setText(li_data.get(position).diary_date + ", " + li_data.get(position).diary_time);


        vi.setTag(holder);
        return vi;
    }

    private class ViewHolder {
        TextView_Simple txt_title;
        TextView_Simple txt_desc;
        TextView_Simple txt_time;
    }
}
