// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no reachable registry serves.
// Written from this app's callers: only the members they use.
package antistatic.spinnerwheel;

/**
 * Told of every change of a wheel's current item, with the old and the new index.
 */
public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
