/*
 * Drives a one-level city picker shown in a drop-down PopupWindow. The constructor starts a
 * CityPickController request, and onDataLoaded turns the returned City list into Filter rows.
 * togglePopup builds the window on demand and then opens or closes it. A row tap updates the label
 * TextView, reports the pick to the ViewBaseAction and discards the window. The list and the
 * chosen row live in cityFilters and selectedIndex, while the window itself is rebuilt after most
 * closes. setViewAction should be called before the user picks, since both the label update and
 * the report are skipped without it.
 */
package com.ixvonor.cmssellers.view.v2filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.FilterListAdapter;
import com.ixvonor.cmssellers.bean.City;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.model.CityModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.filter.CityPickController;
import com.ixvonor.cmssellers.view.filter.PopFilterView;
import com.ixvonor.cmssellers.view.filter.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class CityFilterView implements UiDisplayListener,
        PopFilterView.OnListViewListener {
    /**
     * Filled only by fillCities, and empty until the first successful response. Its order gives
     * the indexes used by setSelectedIndex and onFirstItemSelected.
     */
    private ArrayList<Filter> cityFilters = new ArrayList<Filter>();
    /**
     * Null whenever the window must be rebuilt. The paths in this class that close it set it back
     * to null, but the dismiss listener alone does not.
     */
    private PopupWindow popupWindow;
    private FilterListAdapter listAdapter;
    private final Context mContext;
    /**
     * Kept across rebuilds so each new adapter starts with the same highlighted row.
     */
    private int selectedIndex;
    private ViewBaseAction viewAction;
    private final TextView nameView;

    public CityFilterView(Context context, TextView textViewName) {
        mContext = context;
        nameView = textViewName;
        // cityFilters is still empty here, so this always sends a request, and a popup opened
        // before the answer arrives shows no rows.
        loadCities();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Before cities load, the index is stored but the label is left alone. With 5 cities, an
        // index of 5 or more also leaves the label unchanged.
        if (nameView != null && cityFilters != null
                && this.selectedIndex < cityFilters.size()) {
            nameView.setText(cityFilters.get(this.selectedIndex).name);
        }
    }

    public void setCityName(String cityName) {
        if (nameView != null) {
            nameView.setText(cityName);
        }
    }

    public void setViewAction(ViewBaseAction viewAction) {
        this.viewAction = viewAction;
    }

    private void loadCities() {
        // Skips the request once any city is held, so a call after a successful load does nothing.
        if (cityFilters == null || cityFilters.size() == 0) {
            CityPickController controller = new CityPickController(this);
            controller.loadCities();
        }
    }

    public void togglePopup(View anchor, TextView textView,
                            final ImageView imageView) {
        // Rows are copied into the adapter only here. Cities that arrive while a window already
        // exists appear only after it is rebuilt.
        if (popupWindow == null) {
            PopFilterView view = new PopFilterView(mContext);
            view.setOnListViewListener(this);
            listAdapter = new FilterListAdapter(mContext);
            view.setFirstListAdapter(listAdapter);
            listAdapter.setSelectedIndex(selectedIndex);
            if (cityFilters != null && cityFilters.size() > 0) {
                listAdapter.setItems(cityFilters);
            }
            view.setSecondVisible(false);
            popupWindow = new PopupWindow(view, ListPopupWindow.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // ARGB colour giving a partly transparent black backdrop behind the list.
            ColorDrawable cd = new ColorDrawable(0xB0000000);
            popupWindow.setBackgroundDrawable(cd);
            // A click on the popup's root view closes it and forces a rebuild on the next toggle.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            // Restores the closed-state arrow and text colour however the window is dismissed. It
            // does not clear popupWindow.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_arrow_down);
                        Animation animation = AnimationUtils.loadAnimation(
                                mContext, R.anim.filter_rotate_up);
                        imageView.startAnimation(animation);
                    }
                    if (textView != null) {
                        textView.setTextColor(mContext.getResources().getColor(
                                R.color.primary_text));
                    }
                }
            });
        }

        // A toggle while the window is open closes and discards it, so the next toggle builds a
        // fresh one.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
                Animation animation = AnimationUtils.loadAnimation(mContext,
                        R.anim.filter_rotate_up);
                imageView.startAnimation(animation);
            }
            if (textView != null) {
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.text_color_primary));
            }
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.showAsDropDown(anchor);
        }
    }

    @Override
    public void onFirstItemSelected(int position) {
        // An out-of-range position changes nothing, but the window is still closed below.
        if (cityFilters != null && cityFilters.size() > position) {
            selectedIndex = position;
            listAdapter.setSelectedIndex(position);
            listAdapter.notifyDataSetChanged();
            if (viewAction != null) {
                if (nameView != null) {
                    nameView.setText(cityFilters.get(position).name);
                }
                // The id passed is the row position as a string, not the city id: picking the
                // third row sends "2".
                viewAction.onFilterSelected(
                        String.valueOf(position), cityFilters.get(position).name);
            }
        }
        // The window is dismissed and cleared, so the next toggle rebuilds it with the current
        // items and the new selection.
        popupWindow.dismiss();
        popupWindow = null;
    }

    @Override
    public void onSecondItemSelected(int position) {
    }

    @Override
    public void onError(boolean isServerError, RetrofitError error) {
    }

    @Override
    public void onDataLoaded(Object response) {
        // The cast assumes the controller delivers a CityModel. Any other type throws
        // ClassCastException, while null passes to the checks in applyCityModel.
        handleCityModel((CityModel) response);
    }

    public void handleCityModel(CityModel model) {
        applyCityModel(model);
    }

    private void applyCityModel(CityModel model) {
        // Only status 0 counts as success. Any other status, or a missing meta, is ignored.
        if (model != null && model.meta != null && model.meta.status == 0) {
            fillCities(model.result);
        }
    }

    private void fillCities(List<City> cities) {
        // A null or empty result keeps the previous list instead of clearing it.
        if (cities != null && cities.size() > 0) {
            // Neither the label nor an existing adapter is refreshed here. Callers set the label
            // through setSelectedIndex or setCityName.
            cityFilters.clear();
            for (City city : cities) {
                // Null cities are skipped, so a row index can be lower than the same city's index
                // in the response.
                if (city != null) {
                    Filter filter = new Filter();
                    filter.id = city.id;
                    filter.name = city.cityName;
                    cityFilters.add(filter);
                }
            }
        }
    }
}
