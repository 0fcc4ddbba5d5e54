/*
 * Builds a popup menu from an inflated LinearLayout root. The constructor wires the fixed top
 * buttons to one shared listener and wraps the root in a focusable PopupWindow. addActionItem
 * appends one inflated TextView row for each ActionItem and keeps the item in a list, so a row's
 * position maps back to it through getActionItem. show and dismiss open the window below an anchor
 * and close it. Row clicks go to the listener given to setOnActionItemClickListener, which may be
 * set before or after rows are added, because each click reads the field only when it happens.
 */
package com.cysanix.card.youtube.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysanix.card.youtube.app.view.data.ActionItem;

import java.util.ArrayList;

/**
 * A popup menu under an anchor view: the layout's top buttons (topItemIds, handled by the given
 * click listener) and, below them, one itemLayout row (a TextView) for each added ActionItem.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final LayoutInflater mInflater;
    private final LinearLayout mRootView;
    private final PopupWindow mWindow;
    private final int mItemLayout;
    private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener mItemClickListener;

    /**
     * horizontal lays the items out in a row; animationStyle -1 keeps the window's default
     * animation.
     */
    public QuickAction(Context context, boolean horizontal, int layout, int animationStyle, int itemLayout,
                       int[] topItemIds, View.OnClickListener topItemClickListener) {
        mInflater = LayoutInflater.from(context);
        // The layout's root must be a LinearLayout or the cast throws; it is inflated with no
        // parent, so the PopupWindow becomes its container.
        mRootView = (LinearLayout) mInflater.inflate(layout, null);
        mRootView.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mItemLayout = itemLayout;
        for (int id : topItemIds) {
            // Every id must exist in the layout, or findViewById returns null and this call
            // throws; all top buttons share the one listener, which has to tell them apart by view
            // id.
            mRootView.findViewById(id).setOnClickListener(topItemClickListener);
        }
        mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent (color 0), lets touches outside the window
        // dismiss it together with the outside-touchable flag.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setOutsideTouchable(true);
        if (animationStyle != -1) {
            mWindow.setAnimationStyle(animationStyle);
        }
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addActionItem(final ActionItem action) {
        // pos is read before the add, so the first item gets 0 and the second gets 1, the same
        // index getActionItem uses.
        final int pos = mActionItems.size();
        mActionItems.add(action);
        // Inflated against mRootView for its layout params but not attached, so addView below
        // attaches it exactly once; the item layout's root must be a TextView.
        TextView item = (TextView) mInflater.inflate(mItemLayout, mRootView, false);
        item.setText(action.getTitle());
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
            }
        });
        mRootView.addView(item);
    }

    public ActionItem getActionItem(int pos) {
        return mActionItems.get(pos);
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
