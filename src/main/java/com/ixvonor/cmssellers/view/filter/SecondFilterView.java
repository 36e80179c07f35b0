/*
 * Drives a two-level linked filter drop-down. setData stores the SecondFilter groups, builds
 * first-level Filter rows from their names and ids, and takes the first group's children as the
 * second list. togglePopup builds a full-screen popup around a PopFilterView, with
 * FilterListAdapter for both lists. A first-level pick reports through onFilterSelected and swaps
 * the second list to that group's children, hiding it when there are none. A second-level pick
 * sets the title, reports through onSecondFilterSelected and closes the popup.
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

/**
 * 二级联动筛选View
 */
public class SecondFilterView implements PopFilterView.OnListViewListener {
    /**
     * Null until the first togglePopup; setData and the index setters never use it.
     */
    private Context mContext;
    private TextView titleView;
    private PopupWindow popupWindow;

    private PopFilterView popView;
    private FilterListAdapter firstAdapter;
    private FilterListAdapter secondAdapter;

    /**
     * Parallel to firstFilters: first-list row i is group i, and that group's secondList feeds the
     * second list.
     */
    private List<SecondFilter> groups = new ArrayList<>();
    private List<Filter> firstFilters = new ArrayList<>();
    /**
     * Points at the selected group's own list rather than a copy, and is null when that group has
     * none.
     */
    private List<Filter> secondFilters;

    private int firstIndex;
    private int secondIndex;

    private ViewBaseAction filterAction;

    /**
     * The title view shows the picked name, and picks are reported to filterAction. The context
     * comes from the view that togglePopup is given.
     */
    public SecondFilterView(TextView titleView, ViewBaseAction filterAction) {
        this.titleView = titleView;
        this.filterAction = filterAction;
    }

    /**
     * Leaves firstFilters and secondFilters as they are; setData rebuilds them after calling this.
     */
    public void clearGroups() {
        if (groups != null) {
            groups.clear();
        }
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;

        // The title shows the second-level name only when the current child list has an entry at
        // that index.
        if (titleView != null && secondFilters != null && this.secondIndex < secondFilters.size()) {
            titleView.setText(secondFilters.get(this.secondIndex).name);
        }
    }

    /**
     * Sets the title to the group name and, when the index names a group, switches secondFilters
     * to that group's children. If no adapter exists yet, togglePopup loads those children later.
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
        // The adapters and popup view are created from the anchor view's context.
        if (popupWindow == null) {
            mContext = layoutView.getContext();
            popView = new PopFilterView(mContext);
            popView.setOnListViewListener(this);

            /**左边的适配器*/
            firstAdapter = new FilterListAdapter(mContext);
            popView.setFirstListAdapter(firstAdapter);

            /**右边的适配器*/
            boolean showSecond = (secondFilters != null && secondFilters.size() > 0);
            // A second adapter and a visible second list are set up at build time only when the
            // current group has children.
            if (showSecond) {
                secondAdapter = new FilterListAdapter(mContext);
                secondAdapter.setUseBackgroundStyle(false);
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
            // Semi-transparent black behind the lists.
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
            // Example: a stored firstIndex of 5 with 3 rows falls back to 0.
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

                // Same clamp for the child index, for example 4 with 2 children becomes 0.
                if (secondIndex < 0 || secondIndex >= secondAdapter.getCount()) {
                    secondIndex = 0;
                }

                if (secondAdapter.getCount() > 0) {
                    secondAdapter.setSelectedPosition(secondIndex);
                }
            }
        }
        // A newly built window is not showing, so it opens. A toggle on an open popup closes it
        // and drops the window so it is rebuilt.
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
                // Accent title colour while open; the dismiss listener restores primary_text.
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
        // Uses firstAdapter and popView from togglePopup, which built the list this click came
        // from.
        firstAdapter.setSelectedPosition(position);
        firstAdapter.notifyDataSetChanged();

        if (filterAction != null && firstFilters.size() > position) {
            filterAction.onFilterSelected(firstFilters.get(position).id, firstFilters.get(position).name);
        }

        // A position past the last group keeps the previous child list.
        if (position < groups.size()) {
            secondFilters = groups.get(position).secondList;
        }

        boolean showSecond = (secondFilters != null && secondFilters.size() > 0);
        if (showSecond) {
            if (secondAdapter == null) {
                secondAdapter = new FilterListAdapter(mContext);
                secondAdapter.setUseBackgroundStyle(false);
                popView.setSecondListAdapter(secondAdapter);
            }
            secondAdapter.setItems(secondFilters);
            // Position -1 matches no row, so none of the new group's children shows as chosen.
            secondAdapter.setSelectedPosition(-1);
            popView.setSecondVisible(true);
        } else {
            // A group with no children hides the second list.
            popView.setSecondVisible(false);
        }
    }

    @Override
    public void onSecondItemSelected(int position) {
        secondAdapter.setSelectedPosition(position);
        secondAdapter.notifyDataSetChanged();
        // Closes without clearing popupWindow, so the next toggle finds the hidden window and
        // shows it again unchanged.
        popupWindow.dismiss();
        // The title update and the report happen only with a listener set and a valid position;
        // the close above happens either way.
        if (filterAction != null && secondFilters != null && secondFilters.size() > position) {
            if (titleView != null) {
                titleView.setText(secondFilters.get(position).name);
            }

            filterAction.onSecondFilterSelected(secondFilters.get(position).id, secondFilters.get(position).name);
        }
    }

    /**
     * Null or empty input leaves all stored groups and rows untouched.
     */
    public void setData(List<SecondFilter> list) {
        if (list != null && list.size() > 0) {
            clearGroups();
            groups.addAll(list);

            firstFilters.clear();

            // Copies only name and id from each group, so first-level rows carry no children.
            for (SecondFilter filter : groups) {
                Filter item = new Filter();
                item.name = filter.name;
                item.id = filter.id;
                firstFilters.add(item);
            }

            firstIndex = 0;
            secondFilters = groups.get(firstIndex).secondList;
            secondIndex = 0;

            // Example: group A with children a1 and a2, and group B with none, give rows A and B.
            // setFirstIndex writes "A" to the title, then setSecondIndex overwrites it with "a1".
            // If A had no children, the title would stay "A".
            setFirstIndex(firstIndex);
            setSecondIndex(secondIndex);
        }
    }
}
