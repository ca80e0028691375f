/*
 * Checks the topic list's search filter and opening one topic. The search helper types a term into
 * the search box and reads the titles back from the list adapter straight away, joined by "|".
 * Clicking a row starts My_Education_View with the topic name, and the topic text comes from the
 * same position in R.array.myeducation_sublist.
 */
package com.melrivel.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My_Education (opened from the home tile without extras) and one topic. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    /** The titles shown after typing term, joined by "|". */
    private static String search(My_Education screen, String term) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(term);
        ListView list = screen.findViewById(R.id.listView_myeducation);
        ListAdapter adp = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adp.getCount(); i++) {
            // Each row's text is read from a freshly built row view, so no layout of the list is
            // needed.
            TextView row = adp.getView(i, null, list).findViewById(R.id.txt);
            shown.append(i == 0 ? "" : "|").append(row.getText());
        }
        return shown.toString();
    }

    @Test
    public void searchedTopicOpensWithItsText() {
        My_Education screen = Robolectric.buildActivity(My_Education.class).setup().get();
        assertEquals("Stress", search(screen, "stre"));
        ListView list = screen.findViewById(R.id.listView_myeducation);
        // The click goes to the row view itself, not to the list's item click.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Stress", next.getStringExtra("name"));

        My_Education_View topic = Robolectric.buildActivity(My_Education_View.class, next).setup().get();
        String[] texts = topic.getResources().getStringArray(R.array.myeducation_sublist);
        assertEquals("Stress", ((TextView) topic.findViewById(R.id.txt_title)).getText().toString());
        // Stress is fourth in the full list (Anxiety 0, Depression 1, Sleep 2, Stress 3), so its
        // text is sublist entry 3.
        assertEquals(texts[3], ((TextView) topic.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void oneLetterMatchesTheStartLongerTermsMatchAnywhere() {
        My_Education screen = Robolectric.buildActivity(My_Education.class).setup().get();
        // An empty or blank term shows all six topics in their fixed order.
        assertEquals("Anxiety|Depression|Sleep|Stress|Self-esteem|Anger", search(screen, ""));
        assertEquals("Sleep|Stress|Self-esteem", search(screen, "S"));
        // A single letter only matches the start of a title: "x" finds nothing even though
        // "Anxiety" contains it, while "xi" matches inside it.
        assertEquals("", search(screen, "x"));
        assertEquals("Anxiety", search(screen, "xi"));
        // The term is trimmed and matched without regard to case, so " AN " finds Anxiety and
        // Anger.
        assertEquals("Anxiety|Anger", search(screen, " AN "));
        assertEquals("Anxiety|Depression|Sleep|Stress|Self-esteem|Anger", search(screen, "  "));
    }
}
