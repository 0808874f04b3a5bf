/* Stand-in for the PatternView library's view: a 3x3 grid of cells joined by the finger. */
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell i sits at row i / 3, column i % 3. A touch starts a new pattern, each cell the finger
 * passes over joins it once, and lifting the finger with a cell drawn calls the listener.
 */
public class PatternView extends View {
    final List<Integer> cells = new ArrayList<>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    OnPatternDetectedListener listener;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        this.listener = listener;
    }

    /** The drawn cells in order, as their digits (e.g. "0124"). */
    public String getPatternString() {
        StringBuilder pattern = new StringBuilder();
        for (int cell : cells)
            pattern.append(cell);
        return pattern.toString();
    }

    float x(int cell) {
        return (cell % 3 + 0.5f) * getWidth() / 3;
    }

    float y(int cell) {
        return (cell / 3 + 0.5f) * getHeight() / 3;
    }

    float radius() {
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            cells.clear();
        for (int cell = 0; cell < 9; cell++)
            if (Math.hypot(event.getX() - x(cell), event.getY() - y(cell)) < radius() * 1.5 && !cells.contains(cell))
                cells.add(cell);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !cells.isEmpty())
            listener.onPatternDetected();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int cell = 0; cell < 9; cell++) {
            paint.setStyle(cells.contains(cell) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x(cell), y(cell), radius(), paint);
        }
        for (int i = 1; i < cells.size(); i++)
            canvas.drawLine(x(cells.get(i - 1)), y(cells.get(i - 1)), x(cells.get(i)), y(cells.get(i)), paint);
    }

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }
}
