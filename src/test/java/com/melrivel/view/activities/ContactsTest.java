/*
 * Exercises the contact list: adding by hand through the entry dialog, dialling, deleting, the
 * six-contact limit and the first-run save rule. Contacts are either typed into the entry dialog
 * reached through the add button and chooser, or written straight through DBHelper before the
 * screen opens. Each test checks both what the list adapter shows and what DBHelper returns
 * afterwards. The dialogs are found through the shadows' latest-dialog accessors, so each step
 * reads whichever dialog was shown last.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;
import com.melrivel.controller.DBHelper;
import com.melrivel.model.MPD_Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ContactList as Settings_Screen opens it (from=Main, flow ""). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Every test except the first-run one opens the screen this way.
     */
    private static ContactList open() {
        return Robolectric.buildActivity(ContactList.class,
                new Intent().putExtra("from", "Main").putExtra("flow", "")).setup().get();
    }

    /** Add, then "Create New Contact" in the chooser; returns the entry dialog. */
    private static Dialog addByHand(ContactList screen) {
        screen.findViewById(R.id.btn_add_contact).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills both fields and presses add; a refused entry leaves the dialog open, so the same
     * dialog can be filled again.
     */
    private static void type(Dialog dialog, String name, String number) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_no)).setText(number);
        dialog.findViewById(R.id.btn_addcontact).performClick();
    }

    @Test
    public void contactAddedByHandIsListedDialledAndDeleted() {
        ContactList screen = open();
        Dialog entry = addByHand(screen);
        type(entry, "Ann", "0123");
        // A valid entry closes the dialog on success.
        assertFalse(entry.isShowing());

        ListView list = screen.findViewById(R.id.listView_contacts);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter with a null convert view, so its option
        // button carries the row's own listener.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_contact_name)).getText().toString());

        // Tapping a row opens an ACTION_VIEW intent on a tel: URI made from the stored number,
        // "0123" becoming "tel:0123".
        list.performItemClick(row, 0, 0);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0123", dial.getDataString());

        row.findViewById(R.id.btn_contact_optn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete may finish through posted work, so the main looper is idled before
        // both the list and the database are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new DBHelper(screen).getallContacts().size());
    }

    @Test
    public void emptyNameOrNumberIsRefused() {
        ContactList screen = open();
        Dialog entry = addByHand(screen);
        // A name made only of spaces counts as empty; an empty number is refused with its own
        // toast.
        type(entry, " ", "0123");
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        type(entry, "Ann", "");
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
        // After both refusals the dialog is still open and nothing has been stored.
        assertTrue(entry.isShowing());
        assertEquals(0, new DBHelper(screen).getallContacts().size());
    }

    @Test
    public void noSeventhContact() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Six rows are written before the screen opens, so the list loads all of them when the
        // screen is created.
        for (int i = 0; i < 6; i++) {
            MPD_Prop prop = new MPD_Prop();
            prop.contact_name = "C" + i;
            prop.contact_no = "" + i;
            db.addContactNo(prop);
        }
        ContactList screen = open();
        // The last dialog is captured first, so the test can show that pressing add opened no new
        // dialog once six contacts exist.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_add_contact).performClick();
        assertEquals("No more Contact can be added", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(6, ((ListView) screen.findViewById(R.id.listView_contacts)).getAdapter().getCount());
    }

    @Test
    public void firstRunSaveNeedsOneContact() {
        // from "" with flow "start_flow" is the first-run setup path, where at least one contact
        // must be saved.
        ContactList screen = Robolectric.buildActivity(ContactList.class,
                new Intent().putExtra("from", "").putExtra("flow", "start_flow")).setup().get();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Please add at least 1 contact", ShadowToast.getTextOfLatestToast());
        // Back is refused as well: a toast shows and the activity does not finish.
        screen.onBackPressed();
        assertEquals("Please Save atleast 1 contact", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
