// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no reachable registry serves.
// Written from this app's callers: only the members they use.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a wheel one view per array item: the item layout (setItemResource) with the item's text
 * in its TextView setItemTextResource.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    private Typeface typeface;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * An index outside the array gives an empty row, which keeps the current item centred at
     * the ends of a wheel that does not wrap.
     */
    public View getItemView(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = (TextView) view.findViewById(itemTextResource);
        text.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        return view;
    }
}
