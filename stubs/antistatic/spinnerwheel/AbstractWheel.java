// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no reachable registry serves.
// Written from this app's callers: only the members they use.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * A picker that shows its current item between its two neighbours. A vertical drag moves it one
 * item per item height dragged; a fling carries on for a few more items, one at a time. A cyclic
 * wheel wraps from the last item to the first and back; otherwise it stops at the ends. Every
 * change of the current item, by touch or by setCurrentItem, tells the changing listeners.
 */
public abstract class AbstractWheel extends LinearLayout {

    /** Rows shown: the current item in the middle and one neighbour above and below. */
    private static final int VISIBLE = 3;
    private static final long FLING_STEP_MS = 60;

    private ArrayWheelAdapter<?> adapter;
    private int current;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final GestureDetector gestures;
    /** Distance dragged since the last step; positive when the finger moved up. */
    private float dragged;
    /** Steps a fling still has to make; the sign gives the direction. */
    private int flingSteps;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            int direction = flingSteps > 0 ? 1 : -1;
            if (flingSteps != 0 && step(direction)) {
                flingSteps -= direction;
                postDelayed(this, FLING_STEP_MS);
            } else {
                flingSteps = 0;
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged += distanceY;
                int height = itemHeight();
                while (Math.abs(dragged) >= height) {
                    int direction = dragged > 0 ? 1 : -1;
                    if (!step(direction)) {
                        dragged = 0;
                        break;
                    }
                    dragged -= direction * height;
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A quarter of a second's travel, counted in items; an upward fling moves forward.
                flingSteps = (int) (-velocityY / 4 / itemHeight());
                post(flingStep);
                return true;
            }
        });
        // A finger held still before dragging must still turn the wheel.
        gestures.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        showItems();
    }

    /**
     * An index outside the adapter's items (such as -1 from an unmatched indexOf) is ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == current) {
            return;
        }
        int old = current;
        current = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, current);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(flingStep);
            flingSteps = 0;
            dragged = 0;
        }
        gestures.onTouchEvent(event);
        return true;
    }

    /** Moves one item forward (1) or back (-1); false when a non-cyclic wheel is at its end. */
    private boolean step(int direction) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        int count = adapter.getItemsCount();
        int next = current + direction;
        if (cyclic) {
            next = (next + count) % count;
        } else if (next < 0 || next >= count) {
            return false;
        }
        setCurrentItem(next);
        return true;
    }

    private int itemHeight() {
        View middle = getChildAt(VISIBLE / 2);
        return Math.max(1, middle == null ? getHeight() / VISIBLE : middle.getHeight());
    }

    /** Rebuilds the rows around the current item; neighbours are dimmed. */
    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int offset = -(VISIBLE / 2); offset <= VISIBLE / 2; offset++) {
            int index = current + offset;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View row = adapter.getItemView(index, this);
            if (offset != 0) {
                row.setAlpha(0.5f);
            }
            addView(row);
        }
    }
}
