// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no reachable registry serves.
// Written from this app's callers: only the members they use.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical wheel that layouts place; screens use it through AbstractWheel.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        super(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
