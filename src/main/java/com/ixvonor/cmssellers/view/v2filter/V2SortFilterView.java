/*
 * Drives the sort popup of the filter bar. It requests sort data on construction, keeps the
 * options of one zone chosen by actType, shows them in a single-column popup below the bar, and
 * reports the picked id and name through a ViewBaseAction. SortController calls back onDataLoaded
 * with a ZoneModel. Only a model with status 0 is applied, and the options come from the zone
 * whose id matches sortType, ignoring case. selectedIndex may be set before the data arrives; it
 * is applied to the title once the list loads.
 */
package com.ixvonor.cmssellers.view.v2filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.FilterListAdapter;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.bean.filter.Zone;
import com.ixvonor.cmssellers.model.ZoneModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.filter.SortController;
import com.ixvonor.cmssellers.view.filter.PopFilterView;
import com.ixvonor.cmssellers.view.filter.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 排序分类
 */
public class V2SortFilterView implements UiDisplayListener, PopFilterView.OnListViewListener {
    /**
     * Label in the bar that shows the current option's name. togglePopup also receives a titleView
     * parameter, which shadows this field inside that method.
     */
    private final TextView titleView;

    private final Context mContext;

    private PopupWindow popupWindow;
    private ViewBaseAction action;

    /**
     * Created each time the popup is built, and null until the first toggle.
     */
    private FilterListAdapter adapter;

    /**
     * Index into filters. Its range is checked only where it is read, not where it is set.
     */
    private int selectedIndex;

    /**
     * Null until sort data loads. Once loaded it holds one entry per item in the matching zone's
     * second list.
     */
    private ArrayList<Filter> filters;

    /**
     * Matched against zone ids, ignoring case. It stays "shop" for any actType other than 1 and 2.
     */
    private String sortType = "shop";

    public V2SortFilterView(Context context, TextView titleView, int actType) {
        this.mContext = context;
        this.titleView = titleView;
        setSortType(actType);
    }

    /**
     * If the data is not loaded yet or i is past the end of the list, only the index is stored,
     * and applyZones sets the title later.
     */
    public void setSortIndex(int i) {
        selectedIndex = i;
        if (this.titleView != null && filters != null && selectedIndex < filters.size()) {
            this.titleView.setText(filters.get(this.selectedIndex).name);
        }
    }

    public void setAction(ViewBaseAction action) {
        this.action = action;
    }

    /**
     * Example: actType 1 gives "activity", so only the zone with id "activity", in any case,
     * supplies options. Loading starts here, which means it starts from the constructor.
     */
    private void setSortType(int actType) {
        switch (actType) {
            case 0:
                sortType = "shop";
                break;
            case 1:
                sortType = "activity";
                break;
            case 2:
                sortType = "mall";
                break;
            case 3:
                sortType = "shop";
                break;
            default:
                break;
        }
        loadSortData();
    }

    private void loadSortData() {
        // Requests data only while no options are held. At construction filters starts null, so
        // the request is always made.
        if (filters == null || filters.size() == 0) {
        new SortController(this).loadSortData();
        }
    }

    /**
     * The first call, or any call after the window was cleared, builds the popup from the current
     * options and selection. Otherwise the call closes the popup if it is showing, or restyles the
     * arrow and label and shows the popup below root.
     */
    public void togglePopup(View root, final TextView titleView, final ImageView arrowView) {
        if (popupWindow == null) {
            PopFilterView popFilterView = new PopFilterView(mContext);
            popFilterView.setOnListViewListener(this);
            adapter = new FilterListAdapter(mContext);
            popFilterView.setFirstListAdapter(adapter);
            adapter.setSelectedIndex(selectedIndex);
            // Options that load after this point reach the adapter only when the popup is built
            // again.
            if (filters != null && filters.size() > 0) {
                adapter.setItems(filters);
            }
            popFilterView.setSecondVisible(false);
            popupWindow = new PopupWindow(popFilterView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Semi-transparent black fill behind the option list.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);

            // A tap on the popup's own view closes it and clears the field, so the next toggle
            // builds a fresh window.
            popFilterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            // Runs on each dismissal, whatever closed the popup, and restores the down arrow and
            // the normal label color.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (arrowView != null) {
                        arrowView.setImageResource(R.drawable.ic_arrow_down);
                        arrowView.startAnimation(
                                AnimationUtils.loadAnimation(mContext, R.anim.filter_rotate_up)
                        );
                    }
                    if (titleView != null) {
                        titleView.setTextColor(mContext.getResources().getColor(R.color
                                .primary_text));
                    }
                }
            });
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            if (arrowView != null) {
                arrowView.setImageResource(R.drawable.ic_arrow_up);
                arrowView.startAnimation(
                        AnimationUtils.loadAnimation(mContext, R.anim.filter_rotate_up)
                );
            }
            if (titleView != null) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.text_color_primary));
            }
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            // Focusable lets the popup receive key events, such as back, while it is shown.
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.showAsDropDown(root);
        }
    }

    /**
     * Called by PopFilterView when an option in the only visible list is tapped. The title and the
     * action are updated only when an action is set and i lies within filters. The popup is
     * dismissed either way, but the field is kept, so the next toggle reuses the same window.
     */
    @Override
    public void onFirstItemSelected(int i) {
        if (filters != null && filters.size() > i) {
            adapter.setSelectedIndex(i);
            adapter.notifyDataSetChanged();
            if (action != null) {
                if (this.titleView != null) {
                    this.titleView.setText(filters.get(i).name);
                }
                action.onFilterSelected(filters.get(i).id, filters.get(i).name);
            }
        }

        popupWindow.dismiss();
    }

    @Override
    public void onSecondItemSelected(int i) {

    }

    @Override
    public void onDataLoaded(Object data) {
        handleZoneModel((ZoneModel) data);
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {

    }

    /**
     * Example: zones with ids "shop" and "mall" and a sortType of "mall" select the second zone.
     * If that zone's second list has three items, filters becomes three entries in the same order,
     * and the title shows entry selectedIndex when it is below 3. No matching zone, or an empty
     * second list, leaves filters unchanged.
     */
    private void applyZones(List<Zone> zones) {
        if (zones != null && zones.size() > 0) {
            Zone targetZone = null;
            for (Zone zone : zones) {
                if (sortType.equalsIgnoreCase(zone.id)) {
                    targetZone = zone;
                    break;
                }
            }
            if (targetZone == null) {
                return;
            }
            if (targetZone.secondList != null && targetZone.secondList.size() > 0) {
                // Every item of the second list becomes a filter, in order.
                ArrayList<Filter> filters = new ArrayList<>();
                for (int i = 0; i < targetZone.secondList.size(); i++) {
                    Filter filter = new Filter();
                    filter.id = targetZone.secondList.get(i).id;
                    filter.name = targetZone.secondList.get(i).name;
                    filters.add(filter);
                }
                // The list is replaced as a whole, so an adapter that already exists keeps its
                // earlier items.
                this.filters = filters;
            }
            if (this.titleView != null && this.filters != null && selectedIndex < this.filters.size()) {
                titleView.setText(this.filters.get(selectedIndex).name);
            }
        }
    }

    /**
     * Public, so callers can pass in a ZoneModel directly; onDataLoaded goes through the same
     * path.
     */
    public void handleZoneModel(ZoneModel zoneModel) {
        applyZoneModel(zoneModel);
    }

    private void applyZoneModel(ZoneModel zoneModel) {
        // A null model or meta, or any status other than 0, leaves the options untouched.
        if (zoneModel == null || zoneModel.meta == null) {
            return;
        }
        if (zoneModel.meta.status == 0) {
            applyZones(zoneModel.zoneList);
        }
    }
}
