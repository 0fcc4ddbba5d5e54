package com.cysanix.card.youtube.view.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Stand-in for the DragSortListView library (not served by any registry): a ListView whose rows
 * are dragged up or down with a finger; where the finger lifts, the DropListener is told the
 * row's old and new position.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private final int mTouchSlop;
    private int mDragFrom = INVALID_POSITION;
    private float mDownY;
    private boolean mDragging;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging && !startsDrag(ev)) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                to = ev.getY() < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
            }
            mDragging = false;
            if (mDropListener != null) {
                mDropListener.drop(mDragFrom, to);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return true;
    }

    /** A touch on a row that then moves up or down past the touch slop drags that row. */
    private boolean startsDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragFrom != INVALID_POSITION
                && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    /** Moves the checked state of row from to row to, shifting the rows between by one. */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null) {
            return;
        }
        boolean fromState = checked.get(from);
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            setItemChecked(i, checked.get(i + step));
        }
        setItemChecked(to, fromState);
    }
}
