/*
 * Lists the contacts stored through DBHelper, lets the user add up to six of them and calls one
 * when its row is tapped. A contact can be typed into a dialog or picked from the phone's address
 * book; the picked entry comes back in onActivityResult. After every insert or delete, getContacts
 * reloads the list and builds a new adapter, so li_contacts matches the database. The "from" and
 * "flow" intent extras decide what back, save and resume do. In "start_flow", save needs at least
 * one contact and then sets CHECK_CONTACTS to "ok".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.MPDConstants;
import com.melrivel.model.MPD_Prop;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.Contacts_Adapter;
import com.melrivel.view.custom.EditText_Simple;
import com.melrivel.view.custom.TextView_RobotoSlab;
import com.melrivel.view.custom.TextView_Simple;

import java.util.ArrayList;
import java.util.List;

public class ContactList extends Activity {
    /**
     * Both values come from intent extras in onCreate. "flow" equal to "start_flow" means
     * first-time setup. "from" equal to "flow" makes back show yesSelectPopup, and "Main" turns on
     * the lock check in onResume.
     */
    private String from = "", flow = "";
    private ImageView btn_info, btn_back, btn_add;
    private TextView_RobotoSlab btn_save;
    private ListView listView;
    /**
     * getContacts replaces this list as a whole on each refresh. The six-contact limit and the
     * tapped row position both read it.
     */
    private List<MPD_Prop> li_contacts;
    private Contacts_Adapter adp;
    private DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this line must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);
        dbHelper = new DBHelper(ContactList.this);
        from = getIntent().getStringExtra("from");
        flow = getIntent().getStringExtra("flow");
        if (flow.equals("start_flow")) {
            Dialogs.showInfoDialog(ContactList.this, getResources().getString(R.string.contact_info));
        }
        initUI();
        clicks();
        // Runs after initUI because it needs listView to be looked up already.
        getContacts();
    }

    private void getContacts() {
        // This empty list is replaced at once by the database result on the next line.
        li_contacts = new ArrayList<>();
        li_contacts = dbHelper.getallContacts();
        Log.d("Contact List Size", "" + li_contacts.size());
        // A new adapter is built on every refresh instead of changing the old one in place.
        adp = new Contacts_Adapter(ContactList.this, li_contacts);
        listView.setAdapter(adp);
    }

    private void initUI() {
        btn_info = (ImageView) findViewById(R.id.img_info);
        btn_back = (ImageView) findViewById(R.id.img_back);
        btn_add = (ImageView) findViewById(R.id.btn_add_contact);
        btn_save = (TextView_RobotoSlab) findViewById(R.id.btn_save);
        listView = (ListView) findViewById(R.id.listView_contacts);
    }

    private void clicks() {
        btn_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dialogs.showInfoDialog(ContactList.this, getResources().getString(R.string.contact_info));
            }
        });

        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (from.equals("flow")) {
                    Dialogs.yesSelectPopup(ContactList.this);
                } else {
                    if (!flow.equals("start_flow"))
                    {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                    else
                    {
                        Dialogs.showToast(ContactList.this, "Please Save atleast 1 contact");
                    }
                }
            }
        });

        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked before the add menu opens. With 5 saved contacts the menu
                // opens; with 6 only the toast appears. The add paths themselves do not check the
                // count again.
                if (li_contacts.size() < 6) {
                    chooseContact();
                } else
                    Dialogs.showToast(ContactList.this, "No more Contact can be added");
            }
        });


        btn_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In setup, saving only works when at least one contact exists. Outside setup,
                // save just closes the screen.
                if (flow.equals("start_flow")) {
                    if (li_contacts.size() > 0) {
                        SharedPref.setString(ContactList.this, SharedConstants.CHECK_CONTACTS, "ok");
                        Dialogs.simpleDialog("Done", "All data is now set. You can now progress to the MelriVel Home Screen.", ContactList.this);
                    } else
                        Dialogs.showToast(ContactList.this, "Please add at least 1 contact");
                }
                else
                {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        listView.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // A "tel:" URI with ACTION_VIEW opens the dialer with the number filled
                        // in. position indexes li_contacts, which is the list the adapter was
                        // built from.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("tel:" + li_contacts.get(position).contact_no));
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns without changing anything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A contact was picked from the address book.
        if (requestCode == MPDConstants.REQUEST_CODE_CONTACT) {
            try {
                Uri contactUri = data.getData();
                // Queries the single contact row that the picker returned, to read its id and
                // whether it has a phone number.
                Cursor cursor = this.getContentResolver().query(contactUri, null, null, null, null);
                if (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is read as a string. A contact with no number is dropped
                    // without any message.
                    if (hasNumber.equalsIgnoreCase("1")) {
                        // Looks up the phone rows for that contact id. Only the first number found
                        // is stored, even when the contact has several.
                        Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                        if (numbers.moveToNext()) {
                            String contactNum = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            Log.d("dd", contactNum);
                            String contactname = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            Log.d("dd", contactname);
                            MPD_Prop prop = new MPD_Prop();
                            prop.contact_name = contactname;
                            prop.contact_no = contactNum;

                            // The database insert comes first, then getContacts re-reads it, so
                            // the new row shows up in the list.
                            dbHelper.addContactNo(prop);
                            getContacts();
                        }
                        numbers.close();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed()
    {
        // Does the same as the on-screen back button, so the hardware back key follows the same
        // rules.
        if (from.equals("flow")) {
            Dialogs.yesSelectPopup(ContactList.this);
        } else {
            if (!flow.equals("start_flow"))
            {
                finish();
                overridePendingTransition(0, 0);
            }
            else
            {
                Dialogs.showToast(ContactList.this, "Please Save atleast 1 contact");
            }
        }
    }

    /**
     * Deletes the database row with this id, then reloads the list so the screen matches.
     */
    public void removeContact(int id) {
        dbHelper.removeContact(id);
        getContacts();
    }

    private void chooseContact() {
        // The index of each item is what onClick checks: 0 opens the manual-entry dialog, 1 opens
        // the system picker, and 2 (Cancel) only closes the menu.
        final CharSequence[] items = {"Create New Contact", "Choose from Existing Contacts", "Cancel"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(ContactList.this);
        dialog.setTitle("Add Contact");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    showContactDialog(ContactList.this);

                } else if (item == 1) {

                    Intent intentContact = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // The request code must match the check in onActivityResult.
                    startActivityForResult(intentContact, MPDConstants.REQUEST_CODE_CONTACT);
                }
                // Runs for every choice, so the menu is gone before the next dialog or the picker
                // appears.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The dialog cannot be cancelled, so it closes only through the close icon or a successful
     * add.
     */
    public void showContactDialog(final Activity a) {
        final Dialog dialog = new Dialog(a);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.dialog_add_contact, null);
        dialog.setContentView(promptView);
        dialog.setCancelable(false);
        final TextView_Simple btn_addcontact = (TextView_Simple) promptView.findViewById(R.id.btn_addcontact);
        final EditText_Simple edit_name = (EditText_Simple) promptView.findViewById(R.id.edit_name);
        final EditText_Simple edit_no = (EditText_Simple) promptView.findViewById(R.id.edit_no);

        ImageView close_img = (ImageView) promptView.findViewById(R.id.img_close);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_addcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a field with only spaces counts as empty and is
                // rejected.
                String contact_name = edit_name.getText().toString().trim();
                String contact_no = edit_no.getText().toString().trim();
                if (contact_name.isEmpty()) {
                    Dialogs.showToast(ContactList.this, "Enter Name");
                } else if (contact_no.isEmpty()) {
                    Dialogs.showToast(ContactList.this, "Enter Number");
                } else {
                    MPD_Prop prop = new MPD_Prop();
                    prop.contact_name = contact_name;
                    prop.contact_no = contact_no;

                    // Same insert-then-reload order as the picker path; the dialog closes only
                    // after the save.
                    dbHelper.addContactNo(prop);
                    getContacts();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When opened from "Main" and HOME_CHECK is "ok", every resume starts Choose_Login with
        // "from" set to "lock". This screen is not finished, so it stays underneath.
        if (from.equals("Main")) {
            String checkStr = SharedPref.getString(ContactList.this,SharedConstants.HOME_CHECK);
            if (checkStr.equals("ok")) {
                startActivity(new Intent(this, Choose_Login.class).putExtra("from", "lock"));
                overridePendingTransition(0, 0);
            }
        }
    }
}
