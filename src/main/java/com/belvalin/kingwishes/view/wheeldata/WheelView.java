/*
 * Draws a vertical list of strings and maps one pixel offset, scrollPos, to the chosen row: row =
 * round(scrollPos / itemHeight). Drags change scrollPos directly, while flings and taps hand it to
 * a Scroller. computeScroll passes each animation step through scrollTo, which clamps the
 * position, recomputes currentItem and notifies listeners. When scrolling ends, justify animates
 * to the nearest whole row. In cyclic mode the range is nearly unbounded and rows wrap with a
 * modulo.
 */
package com.belvalin.kingwishes.view.wheeldata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：按行绘制文字，手指拖动或甩动滚动，停下后对齐到最近的一行。
 * 中间一行为选中项，选中项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {
    /** 停止滚动后对齐到整行的动画时长 */
    private static final int JUSTIFY_DURATION = 200;

    private final List<String> items = new ArrayList<String>();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    /** 选中行上下各显示的行数 */
    private int offset = 2;
    private boolean cyclic;
    /**
     * 0 when items is empty; otherwise always within [0, items.size() - 1], including in cyclic
     * mode.
     */
    private int currentItem;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#333333");
    /**
     * Row height, set in setTextSize to twice the font's ascent-to-descent height.
     */
    private int itemHeight;

    /** 滚动位置(像素)，等于 选中位置 * itemHeight 时正好对齐 */
    private int scrollPos;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Distance a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Sets a default 18sp size so itemHeight is non-zero before any caller sets a size.
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * 设置显示的数据
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        int old = currentItem;
        // Stops any running animation, so the snapped scrollPos below is not overwritten by a
        // later animation step.
        scroller.forceFinished(true);
        // A shorter list clamps the selection to its last item and reports the change; a longer
        // list keeps the same index.
        currentItem = items.isEmpty() ? 0 : Math.min(currentItem, items.size() - 1);
        scrollPos = currentItem * itemHeight;
        if (old != currentItem) {
            notifyChangingListeners(old, currentItem);
        }
        // requestLayout is needed because the measured width depends on the widest item.
        requestLayout();
        invalidate();
    }

    /**
     * 设置选中行上下各显示的行数
     */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 设置文字大小(像素)
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, a text height of 24.5 pixels gives ceil(49) = 49 pixels per row.
        itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2);
        // Recomputes scrollPos so the same row stays selected at the new row height.
        scrollPos = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中指定位置(不滚动动画)
     */
    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Out-of-range indices are clamped rather than rejected; updateCurrentItem then notifies
        // listeners only if the row changed.
        index = Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        scrollPos = index * itemHeight;
        updateCurrentItem();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Protected so subclasses can observe every change. It is called from setItems and
     * updateCurrentItem.
     */
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** 根据滚动位置计算中间一行并在改变时通知 */
    private void updateCurrentItem() {
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row: with itemHeight 50, scrollPos 74 gives row 1 and scrollPos 76
        // gives row 2.
        int row = Math.round(scrollPos / (float) itemHeight);
        // Cyclic rows wrap, so row -1 with 12 items is item 11; non-cyclic rows are clamped to the
        // list.
        int index = cyclic ? mod(row, items.size()) : Math.max(0, Math.min(row, items.size() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
    }

    private static int mod(int value, int size) {
        // Java's % keeps the sign of value, so a negative remainder is shifted into [0, size).
        int m = value % size;
        return m < 0 ? m + size : m;
    }

    private int minScroll() {
        // Half of int's range leaves headroom, so scrollPos plus a drag delta stays within int.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        // The non-cyclic maximum puts the last item at the center; for example, 12 items of 50
        // pixels give 550.
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, items.size() - 1) * itemHeight;
    }

    private void scrollTo(int pos) {
        scrollPos = Math.max(minScroll(), Math.min(pos, maxScroll()));
        updateCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item == null ? "" : item));
        }
        // Width is the widest item plus one row height, plus padding; resolveSize lets the
        // parent's measure spec override it.
        int width = resolveSize((int) maxWidth + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // For example, offset 2 and itemHeight 50 request 250 pixels plus vertical padding.
        int height = resolveSize(itemHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = itemHeight / 2f;
        // The two lines frame the center row, half a row above and half a row below centerY.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a row's center to its text baseline, so the text is vertically centered on
        // y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // Rows needed to cover half the view height, plus one spare.
        int visible = (int) Math.ceil(centerY / itemHeight) + 1;
        int first = (int) Math.floor(scrollPos / (float) itemHeight);
        for (int row = first - visible; row <= first + visible + 1; row++) {
            if (!cyclic && (row < 0 || row >= items.size())) {
                continue;
            }
            String text = items.get(cyclic ? mod(row, items.size()) : row);
            // The row equal to scrollPos / itemHeight sits exactly at centerY, and each following
            // row is itemHeight lower.
            float y = centerY + row * (float) itemHeight - scrollPos;
            float distance = Math.abs(y - centerY);
            // Only a row within half a row of the center gets the selected color.
            textPaint.setColor(distance < half ? selectedTextColor : textColor);
            // 离中间越远越淡
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (centerY + itemHeight))));
            canvas.drawText(text == null ? "" : text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled view or an empty list lets the touch go to other views.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        // One tracker spans a gesture from down to up or cancel, where it is recycled and set back
        // to null.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over a gesture that starts on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up lowers event.getY(), which raises scrollPos and brings
                    // later items toward the center.
                    scrollTo(scrollPos + (int) (lastY - event.getY()));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. Its sign is flipped for the fling because
                // scrollPos grows opposite to the finger's motion.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // There are three outcomes: a fast drag flings, a tap without dragging scrolls the
                // tapped row to the center, and a slow drag or a cancel only snaps to the nearest
                // row.
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollPos, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    invalidate();
                } else if (!dragging && event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击上下行时滚到该行
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With itemHeight 50, a tap 110 pixels below the center rounds to 2 rows down.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    int target = Math.max(minScroll(), Math.min(justified(scrollPos) + rows * itemHeight, maxScroll()));
                    scroller.startScroll(0, scrollPos, 0, target - scrollPos, JUSTIFY_DURATION);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    private int justified(int pos) {
        // With itemHeight 50, this maps 74 to 50 and 76 to 100.
        return Math.round(pos / (float) itemHeight) * itemHeight;
    }

    /** 对齐到最近的一行 */
    private void justify() {
        int target = justified(scrollPos);
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, JUSTIFY_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation step goes through scrollTo, so clamping and listener notification
            // work as they do for drags. A fling that stops between rows starts a short justify
            // animation, which this method then drives.
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                justify();
            }
            postInvalidate();
        }
    }
}
