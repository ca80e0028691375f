/*
 * Lists education topic names, and while search is on it shows only the names that match a
 * lowercase term. setSearchEnabled switches modes and calls filter, which rebuilds filteredList
 * from li and notifies the list. getCount and getView read whichever list the flag selects.
 * Tapping a row opens My_Education_View with that row's text as the "name" extra.
 */
package com.melrivel.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivel.R;
import com.melrivel.view.activities.My_Education_View;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.List;

public class MyEducation_Adapter extends BaseAdapter {
    List<String> li = new ArrayList<>();
    /**
     * Rebuilt from li on each filter call; it supplies the visible rows only while searchEnabled
     * is true.
     */
    List<String> filteredList = new ArrayList<>();
    private boolean searchEnabled = false;
    private String searchTerm;
    private Activity act;

    public MyEducation_Adapter(Activity act, List<String> li) {
        this.act = act;
        this.li = li;
    }

    @Override
    public int getCount() {
        if (searchEnabled) {
            return filteredList.size();
        }

        return li.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the row's text is kept in the view tag instead.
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
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_myeducation, null);

        holder = new ViewHolder();
        holder.txt_name = (TextView_Simple) vi.findViewById(R.id.txt);

        String item = searchEnabled ? filteredList.get(position) : li.get(position);
        holder.txt_name.setText(item);
        // Storing the text as the row tag lets the click handler read the same string the row
        // shows, even while filtered.
        vi.setTag(item);

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = (String) view.getTag();
                Log.d("text", text);
                act.startActivity(new Intent(act, My_Education_View.class).putExtra("name", text));
                // Passing 0 for both animations makes the switch show no transition.
                act.overridePendingTransition(0, 0);
            }
        });
        return vi;
    }

    class ViewHolder {
        TextView_Simple txt_name;
    }

    /**
     * Turning search off clears the term and the filtered rows, then redraws; turning it on
     * lowercases the term and filters at once.
     */
    public void setSearchEnabled(boolean enabled, String term) {
        searchEnabled = enabled;

        if (!searchEnabled) {
            searchTerm = "";
            filteredList.clear();
            notifyDataSetChanged();
            return;
        }

        searchTerm = term.toLowerCase();
        filter();
    }

    private void filter() {
        filteredList.clear();
        // An empty term keeps every item. A one-letter term keeps items whose first letter
        // matches, so "m" keeps "Maths" but not "Chemistry". A longer term keeps items that
        // contain it anywhere, so "em" keeps "Chemistry".
        if (searchTerm.length() == 0) {
            filteredList.addAll(li);
        } else if (searchTerm.length() == 1) {
            for (String item : li) {
                if (item.toLowerCase().charAt(0) == searchTerm.toLowerCase().charAt(0)) {
                    filteredList.add(item);
                }
            }
        } else {
            for (String item : li) {
                if (item.toLowerCase().contains(searchTerm)) {
                    filteredList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
