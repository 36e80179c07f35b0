/*
 * Holds a list of filters and the selected index, and keeps a title TextView showing the selected
 * name. It shows the list in a full-size dropdown PopupWindow. togglePopup builds that window
 * lazily with a fresh FilterListAdapter, then shows or dismisses it. Dismissing through the
 * toggle, a click on the backdrop or a row choice also sets popupWindow to null, so the next
 * toggle rebuilds it with the current items. Row taps come back through onFirstItemSelected, which
 * updates the selection and title and reports the filter's id and name to the ViewBaseAction.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;

import java.util.ArrayList;

public class OneFilterView implements PopFilterView.OnListViewListener {
    private final Context mContext;
    private final TextView titleView;
    private ViewBaseAction listener;

    private FilterListAdapter listAdapter;

    private ArrayList<Filter> items = new ArrayList<Filter>();
    private int selectedIndex;

    public OneFilterView(Context context, TextView defaultTitleView, ArrayList<Filter> secondFilters, ViewBaseAction baseAction) {
        mContext = context;
        titleView = defaultTitleView;
        listener = baseAction;
        setItems(secondFilters);
        selectIndex(0);
    }

    /**
     * Resets the index to 0 but leaves the title text and any open popup as they are. New items
     * reach the list only when the popup is next built.
     */
    public void setItems(ArrayList<Filter> list) {
        items.clear();
        selectedIndex = 0;
        items.addAll(list);
    }

    /**
     * An index at or past the item count is stored without touching the title, and togglePopup
     * later turns it into 0. Example: with three items, selectIndex(5) keeps the old title and the
     * popup highlights row 0.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        if (titleView != null && selectedIndex < items.size()) {
            titleView.setText(items.get(selectedIndex).name);
        }
    }

    private PopupWindow popupWindow;

    public void togglePopup(View viewToFill, final TextView titleView, final ImageView arrowView) {

        if (popupWindow == null) {
            PopFilterView popView = new PopFilterView(mContext);
            popView.setOnListViewListener(this);

            listAdapter = new FilterListAdapter(mContext);
            popView.setFirstListAdapter(listAdapter);

            popView.setSecondVisible(false);

            // The window is full-size, so a click outside the list lands on popView and dismisses
            // through the listener below.
            popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);

            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });

            // Runs on every dismissal, whichever path triggers it, and restores the arrow image
            // and the title color.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (arrowView != null) {
                        arrowView.setImageResource(R.drawable.ic_arrow_down);
                        arrowView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_rotate_up));
                    }
                    if (titleView != null) {
                        titleView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
                    }

                }
            });

            if (items.size() > 0) {
                listAdapter.setItems(items);
            }

            // Clamps an out-of-range index, including one left by selectIndex, to 0. With no items
            // the count is 0 and the adapter keeps its own default.
            if (selectedIndex < 0 || selectedIndex >= listAdapter.getCount()) {
                selectedIndex = 0;
            }
            if (listAdapter.getCount() > 0) {
                listAdapter.setSelectedPosition(selectedIndex);
            }

        }

        // A window kept after a dismissal that did not clear the field is not showing, so it is
        // shown again here rather than rebuilt.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {

            if (arrowView != null) {
                arrowView.setImageResource(R.drawable.ic_arrow_up);
                arrowView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_rotate_up));
            }

            if (titleView != null) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.accent));
            }

            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            popupWindow.setFocusable(true);
            popupWindow.update();

            popupWindow.showAsDropDown(viewToFill);
        }
    }


    @Override
    public void onFirstItemSelected(int position) {
        // A position past the end of the item list skips the update, but the popup is still closed
        // below.
        if (items.size() > position) {
            selectedIndex = position;
            listAdapter.setSelectedPosition(position);
            listAdapter.notifyDataSetChanged();
            if (titleView != null) {
                titleView.setText(items.get(position).name);
            }

            if (listener != null) {
                listener.onFilterSelected(items.get(position).id, items.get(position).name);
            }
        }

        // Dismisses and clears popupWindow, so the next toggle rebuilds the popup with the
        // current items and the new selection.
        popupWindow.dismiss();
        popupWindow = null;
    }

    @Override
    public void onSecondItemSelected(int position) {
    }
}
