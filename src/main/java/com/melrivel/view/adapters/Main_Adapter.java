/*
 * Feeds a grid on MainScreen with one cell per icon, showing a drawable from li_icon and a label
 * from li_names at the same index. The two lists are parallel, and the count comes from li_icon
 * alone, so li_names needs at least as many entries.
 */
package com.melrivel.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivel.R;
import com.melrivel.view.activities.MainScreen;
import com.melrivel.view.custom.TextView_Simple;

import java.util.List;

public class Main_Adapter extends BaseAdapter {
    private List<Integer> li_icon = null;
    private List<String> li_names = null;
    private MainScreen act;

    public Main_Adapter(MainScreen act, List<Integer> li_icon,
                        List<String> li_names) {
        this.act = act;
        this.li_icon = li_icon;
        this.li_names = li_names;
    }

    @Override
    public int getCount() {
        return li_icon.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id as a boxed Integer, not the label.
        return li_icon.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        final ViewHolder holder;
        // Each call inflates a new cell; convertView is ignored.
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_grid_main, null);

        holder = new ViewHolder();
        holder.txt_name = (TextView_Simple) vi.findViewById(R.id.grid_name);
        holder.img_icon = (ImageView) vi.findViewById(R.id.grid_icon);
        holder.txt_name.setText(li_names.get(position));
        // setImageResource takes the raw resource id stored in li_icon.
        holder.img_icon.setImageResource(li_icon.get(position));
        holder.img_icon.setTag(position);

        vi.setTag(holder);
        return vi;
    }

    private class ViewHolder {
        TextView_Simple txt_name;
        ImageView img_icon;
    }
}
