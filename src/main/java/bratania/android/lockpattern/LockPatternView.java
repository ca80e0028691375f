/*
 * Draws a centred three-by-three grid of dots and turns a touch drag into the ordered string of
 * cells it passed through. onTouchEvent starts a new string on each down, feeds every move to
 * touch and hands the string to the listener on lift. onDraw reads the same buffer to paint the
 * path and the dots. The buffer stays filled after the lift until clearPattern is called.
 */
package bratania.android.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3x3 grid of dots. Cells are numbered 0..8 row by row; a drawn pattern is the string of the
 * cells touched, in order, handed to the listener when the finger lifts.
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String cells);
    }

    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint path = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds one digit per cell, each at most once, so its length never exceeds 9.
     */
    private final StringBuilder cells = new StringBuilder();
    private OnPatternListener listener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot.setColor(0xFF78909C);
        path.setColor(0xFF1E88E5);
        path.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        cells.setLength(0);
        invalidate();
    }

    /**
     * The grid is a square sized by the shorter side, e.g. a 600 by 900 view gives 200 per cell.
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    float centreX(int cell) {
        // The grid is centred along the longer side; in that 600 by 900 view cell 4 sits at x 300
        // and y 150 + 1.5 * 200 = 450.
        return (getWidth() - 3 * cellSize()) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    float centreY(int cell) {
        return (getHeight() - 3 * cellSize()) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down clears the old pattern and falls through, so the first touched dot is taken
                // too.
                clearPattern();
            case MotionEvent.ACTION_MOVE:
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A lift with no dot touched reports nothing.
                if (cells.length() > 0 && listener != null) {
                    listener.onPatternDetected(cells.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        return true;
    }

    /** Adds the dot under (x, y); a dot jumped over on the way (0 to 2 passes 1) is added first. */
    private void touch(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // The hit radius is a third of a cell while dot centres are a whole cell apart, so a
            // point lies within reach of at most one dot.
            if (Math.hypot(x - centreX(i), y - centreY(i)) < cellSize() / 3 && !used(i)) {
                if (cells.length() > 0) {
                    int last = cells.charAt(cells.length() - 1) - '0';
                    int rows = last / 3 + i / 3, cols = last % 3 + i % 3;
                    // Both sums are even only when the midpoint is a dot: last 0 and i 8 give rows
                    // 2 and cols 2, so 4 is added, while 0 and 1 give cols 1 and add nothing.
                    if (rows % 2 == 0 && cols % 2 == 0 && !used(rows / 2 * 3 + cols / 2)) {
                        cells.append(rows / 2 * 3 + cols / 2);
                    }
                }
                cells.append(i);
                invalidate();
            }
        }
    }

    private boolean used(int cell) {
        return cells.indexOf(String.valueOf(cell)) >= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.setStrokeWidth(cellSize() / 12);
        for (int i = 1; i < cells.length(); i++) {
            int from = cells.charAt(i - 1) - '0', to = cells.charAt(i) - '0';
            canvas.drawLine(centreX(from), centreY(from), centreX(to), centreY(to), path);
        }
        for (int i = 0; i < 9; i++) {
            // Used dots are drawn larger, with radius cellSize / 6 in the path colour, and others
            // with cellSize / 10.
            canvas.drawCircle(centreX(i), centreY(i), cellSize() / (used(i) ? 6 : 10), used(i) ? path : dot);
        }
    }
}
