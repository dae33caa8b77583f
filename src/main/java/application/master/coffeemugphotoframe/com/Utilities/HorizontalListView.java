/*
 * fillRow builds one child per adapter item, and onMeasure measures each child at its own width.
 * onLayout lines the children up left to right, shifted by scrollOffset, and a drag moves them by
 * that same offset. scrollOffset is the one value that layout and touch share: layout clamps it
 * and places children from it, while a drag changes it and shifts the children directly instead of
 * asking for a new layout.
 */
package application.master.coffeemugphotoframe.com.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in one row, scrolled sideways by dragging. A tap on an item calls
 * the OnItemClickListener with that item's position. The row keeps no selection of its own.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Null means an empty row, which fillRow treats as zero items.
     */
    private ListAdapter adapter;
    // how far the row is scrolled to the left, in pixels
    private int scrollOffset;
    /**
     * Where the finger went down, used for the slop test. lastX is the position at the last
     * handled move, used for each scroll step.
     */
    private float downX;
    private float lastX;
    /**
     * Set once the finger has gone more than touchSlop from downX, and reset at each new down.
     * While it is set, lifting the finger is not a tap.
     */
    private boolean dragging;
    private final int touchSlop;

    /**
     * Any change to the adapter's data rebuilds the row. scrollOffset is kept and gets clamped at
     * the next layout.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's later changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // A new adapter starts scrolled fully to the left.
        scrollOffset = 0;
        fillRow();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Binds a view to each item, handing the view already there back to the adapter. */
    private void fillRow() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at index i is offered back as convertView. An adapter that reuses
            // it returns the same view, and nothing is re-added.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    // The layout-free remove and add calls avoid one layout pass per child. The
                    // single requestLayout at the end covers them all.
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params get full height and their own width. onMeasure
                    // relies on every child having params.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, i, params, true);
            }
        }
        // Drops the surplus children from the end when the adapter shrank, e.g. 20 children and 8
        // items leave children 0 to 7.
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(count));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        // Measures children with unspecified width so each takes its own width however narrow the
        // row is. The row asks for the sum of those widths.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width at the parent's limit. E.g. 20 children of 128 px want
        // 2560 px, but an exact 400 px spec gives 400; scrolling reaches the rest.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clamps here because the children or the row width may have changed since the last drag,
        // e.g. after the adapter shrank.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        // With offset 150 and no padding, the first child's left edge is at −150.
        int x = getPaddingLeft() - scrollOffset;
        int inner = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = getPaddingTop() + (inner - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Returns the total child width minus the width inside the padding, never below zero. E.g. 20
     * children of 128 px in a 400 px row give 2160. A row whose children fit gives 0, so it cannot
     * scroll.
     */
    private int maxScroll() {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        return Math.max(0, rowWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down makes the later move and up events come to this
                // view.
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop of the down point can still be a tap. lastX still
                // holds the down point at that moment, so the first scroll step includes the slop
                // distance.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left makes lastX minus x positive and scrolls further into
                    // the row, clamped to 0 and maxScroll. E.g. offset 100 with the finger going
                    // from 300 to 250 gives offset 150.
                    int offset = Math.max(0, Math.min(scrollOffset + Math.round(lastX - event.getX()), maxScroll()));
                    for (int i = 0; i < getChildCount(); i++) {
                        // Shifting by the old offset minus the new one (here −50 px) puts each
                        // child where onLayout would place it, without a layout pass.
                        getChildAt(i).offsetLeftAndRight(scrollOffset - offset);
                    }
                    scrollOffset = offset;
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child bounds already include the scroll offset, so the finger's x finds
                        // the item actually under it after a drag. A tap in the padding matches no
                        // child and does nothing.
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
            default:
                // Cancel and other actions are consumed without effect. dragging stays as it was
                // until the next down.
                return true;
        }
    }
}
