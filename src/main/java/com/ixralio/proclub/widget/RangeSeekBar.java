/*
 * Each thumb's place is kept as a fraction of the track and turned into a value only when
 * reported, so setMinValue and setMaxValue rescale the range without moving the thumbs.
 * ACTION_DOWN picks a thumb, and each move places it, clamped so the thumbs never cross. Every
 * change reports through notifyRange and redraws. onDraw and onTouchEvent both use trackStart and
 * trackWidth, so the drawn thumbs sit where touches land.
 */
package com.ixralio.proclub.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with two thumbs that pick a range between the min and max values. The listener gets
 * the chosen range rounded to whole numbers.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten dp; it also sets the inset at each track end and, times four, the default height.
     */
    private final float thumbRadius;

    private float minValue = 0f;
    private float maxValue = 100f;
    // Thumb places as fractions of the track, 0 at the left end and 1 at the right end.
    private float minFraction = 0f;
    private float maxFraction = 1f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.rgb(229, 9, 20));
        rangePaint.setStrokeWidth(3 * density);
    }

    /**
     * The thumbs keep their fractions, so the reported values shift: with 0 to 100 and fractions
     * 0.25 and 0.75 the listener gets 25 and 75, and after setMinValue(50) it gets 63 and 88 (62.5
     * and 87.5 rounded).
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        notifyRange();
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        notifyRange();
        invalidate();
    }

    /**
     * Reports the current range at once, so a new listener gets initial values without any touch.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyRange();
    }

    private void notifyRange() {
        if (listener != null) {
            listener.valueChanged(valueAt(minFraction), valueAt(maxFraction));
        }
    }

    /**
     * For example, min 1990, max 2020 and fraction 0.5 give 1990 + 15 = 2005.
     */
    private int valueAt(float fraction) {
        return Math.round(minValue + fraction * (maxValue - minValue));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // At least 1 px, so the division in onTouchEvent never divides by zero before layout or
        // when padding fills the view.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four radii plus vertical padding, e.g. 80 px at density 2 with no padding; resolveSize
        // lets an exact or at-most parent spec win.
        int height = (int) (4 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = trackStart() + minFraction * trackWidth();
        float right = trackStart() + maxFraction * trackWidth();
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, trackPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius, rangePaint);
        canvas.drawCircle(right, y, thumbRadius, rangePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // A touch past either end clamps to 0 or 1, snapping the thumb to that end.
        float fraction = Math.min(1f, Math.max(0f, (event.getX() - trackStart()) / trackWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie, the one that has room to move that way.
                float toMin = Math.abs(fraction - minFraction);
                float toMax = Math.abs(fraction - maxFraction);
                // With both thumbs at 0.5, a touch at 0.3 picks the min thumb and a touch at 0.5
                // or above picks the max one.
                draggingMin = toMin < toMax || (toMin == toMax && fraction < minFraction);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture mid-drag; released again on
                    // up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(fraction);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(fraction);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The moving thumb stops at the other one: dragging min to 0.8 while max sits at 0.6 leaves
     * min at 0.6.
     */
    private void moveThumb(float fraction) {
        if (draggingMin) {
            minFraction = Math.min(fraction, maxFraction);
        } else {
            maxFraction = Math.max(fraction, minFraction);
        }
        notifyRange();
        invalidate();
    }
}
