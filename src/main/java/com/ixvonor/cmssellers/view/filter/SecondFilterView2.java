/*
 * Runs the same two-level linked filter flow as SecondFilterView, with FilterListAdapter2 on both
 * lists. setData turns SecondFilter groups into first-level rows and selects the first group's
 * children. togglePopup lazily builds a full-screen popup around a PopFilterView, and this object
 * handles its row clicks. First-level picks report through onFilterSelected and swap or hide the
 * second list; second-level picks set the title, report through onSecondFilterSelected and close
 * the popup. The two indexes, the groups and the current child list are shared by all these steps.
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
import java.util.List;

public class SecondFilterView2 implements PopFilterView.OnListViewListener {
    /**
     * Taken from the anchor view in togglePopup; stays null until then.
     */
    private Context mContext;
    private TextView titleView;
    private PopupWindow popupWindow;

    private PopFilterView popView;
    private FilterListAdapter2 firstAdapter;
    private FilterListAdapter2 secondAdapter;

    /**
     * Row i of firstFilters is built from group i here, so both lists keep the same order.
     */
    private List<SecondFilter> groups = new ArrayList<>();
    private List<Filter> firstFilters = new ArrayList<>();
    /**
     * The selected group's own child list, not a copy; null when that group has none.
     */
    private List<Filter> secondFilters;

    private int firstIndex;
    private int secondIndex;

    private ViewBaseAction filterAction;

    /**
     * The title view shows the picked name, and picks are reported to filterAction. The context
     * comes from the view that togglePopup is given.
     */
    public SecondFilterView2(TextView titleView, ViewBaseAction filterAction) {
        this.titleView = titleView;
        this.filterAction = filterAction;
    }

    /**
     * Only the groups are cleared; the first-level rows and child list stay until setData rebuilds
     * them.
     */
    public void clearGroups() {
        if (groups != null) {
            groups.clear();
        }
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;

        if (titleView != null && secondFilters != null && this.secondIndex < secondFilters.size()) {
            titleView.setText(secondFilters.get(this.secondIndex).name);
        }
    }

    /**
     * Writes the group name to the title and, for an index inside groups, switches to that group's
     * children. It also pushes them to the second adapter if one exists.
     */
    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;

        if (titleView != null && this.firstIndex < firstFilters.size()) {
            titleView.setText(firstFilters.get(this.firstIndex).name);
        }

        if (this.firstIndex < groups.size()) {
            secondFilters = groups.get(this.firstIndex).secondList;

            if (secondFilters != null && secondAdapter != null) {
                secondAdapter.setItems(secondFilters);
            }
        }
    }

    public void togglePopup(View layoutView, final TextView title, final ImageView arrowView) {
        if (popupWindow == null) {
            // Captured here because every adapter and the popup view below need a context.
            mContext = layoutView.getContext();
            popView = new PopFilterView(mContext);
            popView.setOnListViewListener(this);

            /**左边的适配器*/
            firstAdapter = new FilterListAdapter2(mContext);
            popView.setFirstListAdapter(firstAdapter);

            /**右边的适配器*/
            boolean showSecond = (secondFilters != null && secondFilters.size() > 0);
            // With no children for the current group, the second adapter is not created here and
            // the second list is not made visible.
            if (showSecond) {
                secondAdapter = new FilterListAdapter2(mContext);
                popView.setSecondListAdapter(secondAdapter);
                popView.setSecondVisible(true);
            }

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            // Semi-transparent black fills the area behind the lists.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popupWindow.setBackgroundDrawable(dw);
            // 弹出窗口的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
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
            if (firstFilters.size() > 0) {
                firstAdapter.setItems(firstFilters);
            }
            // An out-of-range stored index such as 7 with 2 rows falls back to 0.
            if (firstIndex < 0 || firstIndex >= firstAdapter.getCount()) {
                firstIndex = 0;
            }

            if (firstAdapter.getCount() > 0) {
                firstAdapter.setSelectedPosition(firstIndex);
            }
            if (showSecond) {
                if (secondFilters != null && secondFilters.size() > 0) {
                    secondAdapter.setItems(secondFilters);
                }

                // Same clamp for the child index against the second adapter's row count.
                if (secondIndex < 0 || secondIndex >= secondAdapter.getCount()) {
                    secondIndex = 0;
                }

                if (secondAdapter.getCount() > 0) {
                    secondAdapter.setSelectedPosition(secondIndex);
                }
            }
        }
        // A window built just above is never showing, so it opens. Toggling an open popup closes
        // it and clears the window.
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
            if (title != null) {
                // Accent colour while open; the dismiss listener switches back to primary_text.
                title.setTextColor(mContext.getResources().getColor(R.color.accent));
            }
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.showAsDropDown(layoutView);
        }
    }

    @Override
    public void onFirstItemSelected(int position) {
        // Only reachable after togglePopup, which created firstAdapter and popView.
        firstAdapter.setSelectedPosition(position);
        firstAdapter.notifyDataSetChanged();

        if (filterAction != null && firstFilters.size() > position) {
            filterAction.onFilterSelected(firstFilters.get(position).id, firstFilters.get(position).name);
        }

        // Keeps the previous children when the position lies beyond the groups.
        if (position < groups.size()) {
            secondFilters = groups.get(position).secondList;
        }

        boolean showSecond = (secondFilters != null && secondFilters.size() > 0);
        if (showSecond) {
            if (secondAdapter == null) {
                secondAdapter = new FilterListAdapter2(mContext);
                popView.setSecondListAdapter(secondAdapter);
            }
            secondAdapter.setItems(secondFilters);
            // -1 lies outside every row, so no child is marked after switching groups.
            secondAdapter.setSelectedPosition(-1);
            popView.setSecondVisible(true);
        } else {
            // Hidden when the chosen group has no children.
            popView.setSecondVisible(false);
        }
    }

    @Override
    public void onSecondItemSelected(int position) {
        secondAdapter.setSelectedPosition(position);
        secondAdapter.notifyDataSetChanged();
        // Dismisses but keeps popupWindow, so the next toggle reshows this same window instead of
        // rebuilding it.
        popupWindow.dismiss();
        // Skips the title update and the report for a missing listener or an out-of-range
        // position.
        if (filterAction != null && secondFilters != null && secondFilters.size() > position) {
            if (titleView != null) {
                titleView.setText(secondFilters.get(position).name);
            }

            filterAction.onSecondFilterSelected(secondFilters.get(position).id, secondFilters.get(position).name);
        }
    }

    /**
     * Does nothing for null or empty input, keeping whatever data was set before.
     */
    public void setData(List<SecondFilter> list) {
        if (list != null && list.size() > 0) {
            clearGroups();
            groups.addAll(list);

            firstFilters.clear();

            // Each first-level row copies only the group's name and id.
            for (SecondFilter filter : groups) {
                Filter item = new Filter();
                item.name = filter.name;
                item.id = filter.id;
                firstFilters.add(item);
            }

            firstIndex = 0;
            secondFilters = groups.get(firstIndex).secondList;
            secondIndex = 0;

            // The title ends as the first child's name when the first group has children;
            // otherwise it keeps the first group's name.
            setFirstIndex(firstIndex);
            setSecondIndex(secondIndex);
        }
    }

}
