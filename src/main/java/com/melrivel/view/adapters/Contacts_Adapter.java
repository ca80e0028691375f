/*
 * Lists contacts as rows of name and number, each with an option icon that opens a delete
 * confirmation. The row's position is stored as the icon's tag and read back on click. Confirming
 * passes that contact's id to ContactList.removeContact and then toasts the id.
 */
package com.melrivel.view.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.model.MPD_Prop;
import com.melrivel.view.activities.ContactList;
import com.melrivel.view.custom.TextView_Simple;

import java.util.List;

public class Contacts_Adapter extends BaseAdapter {
    /**
     * getCount, getView and the dialog all index into this list, so it must still hold the tapped
     * position when the dialog is confirmed.
     */
    private List<MPD_Prop> li_contacts = null;
    private ContactList act;

    public Contacts_Adapter(ContactList act, List<MPD_Prop> li_contacts) {
        this.act = act;
        this.li_contacts = li_contacts;
    }

    @Override
    public int getCount() {
        return li_contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return li_contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        final ViewHolder holder;
        // A fresh row is inflated on every call and convertView is not reused, so a new holder is
        // built each time.
        vi = ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_list_contacts, null);

        holder = new ViewHolder();
        holder.txt_name = (TextView_Simple) vi.findViewById(R.id.txt_contact_name);
        holder.txt_no = (TextView_Simple) vi.findViewById(R.id.txt_contact_no);
        holder.img_option = (ImageView) vi.findViewById(R.id.btn_contact_optn);

        holder.txt_name.setText(li_contacts.get(position).contact_name);
        holder.txt_no.setText(li_contacts.get(position).contact_no);
        // The position travels with the icon so the click handler can pass it to showDialog.
        holder.img_option.setTag(position);

        holder.img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog((int) view.getTag());
            }
        });

        vi.setTag(holder);
        return vi;
    }

    private class ViewHolder {
        TextView_Simple txt_name;
        TextView_Simple txt_no;
        ImageView img_option;
    }

    /**
     * Builds a confirmation with a centred black "Delete" title view; yes removes the contact at
     * pos, and no only closes the dialog.
     */
    private void showDialog(final int pos) {
        TextView view = new TextView(act);
        view.setText("Delete");
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(20);
        view.setTextColor(Color.BLACK);
        view.setPadding(10, 20, 10, 20);

        AlertDialog.Builder builder = new AlertDialog.Builder(act)
                .setCustomTitle(view)
                .setMessage("Do you want to delete this contact?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read from the list when the user confirms, not when the dialog
                        // opened.
                        act.removeContact(li_contacts.get(pos).contact_id);
                        Dialogs.showToast(act, li_contacts.get(pos).contact_id + "");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // show() creates the dialog's views, so the message TextView can only be looked up after
        // this call; the later show() acts on a dialog that is already showing.
        AlertDialog alertDialog = builder.show();
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alertDialog.show();
    }
}
