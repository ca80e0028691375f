/*
 * Shows a plain list of strings, one text row per entry in li, using the education row layout.
 * Rows get no click listeners or tags, and getItem returns null, so an item can be reached only
 * through li by position.
 */
package com.melrivel.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivel.R;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.List;

public class MyRelaxation_Adapter extends BaseAdapter {
    List<String> li = new ArrayList<>();
    private Activity act;

    public MyRelaxation_Adapter(Activity act, List<String> li) {
        this.act = act;
        this.li = li;
    }

    @Override
    public int getCount() {

        return li.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi;
        final ViewHolder holder;
        // A new row is inflated on every call; convertView is not reused.
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_myeducation, null);

        holder = new ViewHolder();
        holder.txt_name = (TextView_Simple) vi.findViewById(R.id.txt);

        String item = li.get(position);
        holder.txt_name.setText(item);

        return vi;
    }

    class ViewHolder {
        TextView_Simple txt_name;
    }
}
