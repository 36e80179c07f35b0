/*
 * Drives a single-level filter drop-down. The caller supplies a Filter list and a selected index.
 * togglePopup builds a full-screen PopupWindow around a PopFilterView with only its first list
 * shown, and this object receives that list's row clicks. A pick updates the selection, writes the
 * filter name into the title view, reports the id and name through ViewBaseAction and closes the
 * popup. Clearing popupWindow on those closes makes the next toggle build a fresh popup loaded
 * from the current filters and index.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;

import java.util.ArrayList;

public class OneFilterView2 implements PopFilterView.OnListViewListener {
    private final Context mContext;
    private final TextView titleView;
    /**
     * Null until togglePopup builds the popup, and null again after each close made through a
     * toggle, a root click or a row pick, which forces a rebuild on the next toggle.
     */
    private PopupWindow popupWindow;

    private FilterListAdapter2 firstAdapter;

    private ArrayList<Filter> filters = new ArrayList<>();

    /**
     * Not range-checked when set; togglePopup only resets it to 0 when it falls outside the
     * adapter's rows.
     */
    private int selectedIndex;
    private ViewBaseAction filterAction;

    public OneFilterView2(Context context, TextView titleView, ArrayList<Filter> list, ViewBaseAction filterAction){
        this.mContext = context;
        this.titleView = titleView;
        this.filterAction = filterAction;
        setFilters(list);
        selectIndex(0);
    }

    /**
     * Copies the items into the existing list, so later changes to the caller's list are not seen
     * here. The index goes back to 0, but the title keeps its old text until selectIndex runs.
     */
    public void setFilters(ArrayList<Filter> list){
        filters.clear();
        selectedIndex = 0;
        filters.addAll(list);
    }

    public void selectIndex(int index){
        this.selectedIndex = index;
        // An index past the end leaves the title unchanged, for example 3 with two filters.
        if(titleView != null && selectedIndex < filters.size()){
            titleView.setText(filters.get(selectedIndex).name);
        }
    }

    public void togglePopup(View layoutView, final TextView title, final ImageView arrowView) {
        // Building happens only when there is no window; a window that is still held but hidden is
        // shown again as it is.
        if (popupWindow == null) {
            PopFilterView popView = new PopFilterView(mContext);
            popView.setOnListViewListener(this);

            /**左边的适配器*/
            firstAdapter = new  FilterListAdapter2(mContext);
            popView.setFirstListAdapter(firstAdapter);
            popView.setSecondVisible(false);

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Semi-transparent black fills the full-screen window behind the list.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popupWindow.setBackgroundDrawable(dw);
            // A click that reaches the popup's root view closes the popup and drops the window, so
            // it is rebuilt next time.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            // 弹出窗口的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every close, however it was triggered, to turn the arrow back down
                    // and restore the title colour.
                    if (arrowView != null) {
                        arrowView.setImageResource(R.drawable.ic_arrow_down);
                        Animation animation = AnimationUtils.loadAnimation(mContext,
                                R.anim.filter_rotate_up);
                        arrowView.startAnimation(animation);
                    }
                    if (title != null) {
                        title.setTextColor(mContext.getResources().getColor(R.color.primary_text));
                    }
                }
            });

            /**set默认的数据*/
            if(filters.size()>0){
                firstAdapter.setItems(filters);
            }
            // Example: with 4 filters, a stored index of 6 becomes 0, so the first row is marked.
            if(selectedIndex < 0 || selectedIndex >= firstAdapter.getCount()){
                selectedIndex = 0;
            }
            // An empty adapter gets no selected position.
            if(firstAdapter.getCount() > 0){
                firstAdapter.setSelectedPosition(selectedIndex);
            }
        }
        // A freshly built window is not showing, so a toggle that builds it always opens it. A
        // toggle while the popup is open closes it and drops the window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            if (arrowView != null) {
                arrowView.setImageResource(R.drawable.ic_arrow_up);
                Animation animation = AnimationUtils.loadAnimation(mContext,
                        R.anim.filter_rotate_up);
                arrowView.startAnimation(animation);
            }
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            // Being focusable lets the popup take key input such as Back.
            popupWindow.setFocusable(true);
            popupWindow.update();
            // Anchors the popup just below layoutView.
            popupWindow.showAsDropDown(layoutView);
        }
    }
    @Override
    public void onFirstItemSelected(int position) {
        // A position at or past the end of the list changes nothing and reports nothing, but the
        // popup still closes below.
        if (filters.size() > position) {
            selectedIndex = position;
            firstAdapter.setSelectedPosition(position);
            firstAdapter.notifyDataSetChanged();

            if(titleView != null){
                titleView.setText(filters.get(position).name);
            }

            if (filterAction != null) {
                filterAction.onFilterSelected(filters.get(position).id, filters.get(position).name);
            }
        }
        // Dismisses and clears popupWindow, so the next toggle rebuilds the popup with the
        // current filters and the new selection.
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * The second list is hidden in this view, so this callback has nothing to handle.
     */
    @Override
    public void onSecondItemSelected(int position) {
        //二级选择
    }
}
