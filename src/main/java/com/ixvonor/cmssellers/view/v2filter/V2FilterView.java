/*
 * Hosts a four-part filter bar (distance, category, sort, city) inflated from a layout, and turns
 * the selection in each part's popup into a call on one V2OnFilterListener. Construction inflates
 * the bar and injects its views. initFilters must then be called to create the popup controllers;
 * in simple mode only category and sort are created. Each controller gets its own ViewBaseAction
 * that forwards the chosen id and title to the listener, which is read only when a selection
 * fires, so it can be set at any time. Default indexes, codes and names go straight to the
 * controllers and are ignored while that controller is null.
 */
package com.ixvonor.cmssellers.view.v2filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.filter.ViewBaseAction;

/**
 * 通用筛选
 */
public class V2FilterView extends FrameLayout {
    /**
     * Set by the injector during init. Each filter has a label, an arrow icon and a clickable row,
     * and the row is passed as root to togglePopup.
     */
    TextView distanceButton;
    ImageView distanceArrow;
    RelativeLayout distanceLayout;

    TextView classifyButton;
    ImageView classifyArrow;
    RelativeLayout classifyLayout;

    TextView sortButton;
    ImageView sortArrow;
    RelativeLayout sortLayout;

    TextView cityButton;
    ImageView cityArrow;
    RelativeLayout cityLayout;

    /**
     * Receives every selection. While it is null, selections are dropped.
     */
    private V2OnFilterListener listener;

    /**
     * Created by initFilters. All four are null before it runs, and distanceFilter and cityFilter
     * stay null when the first call uses simple mode.
     */
    private DistanceFilterView distanceFilter;
    private ClassifyFilterView classifyFilter;
    private V2SortFilterView sortFilter;
    private CityFilterView cityFilter;

    /**
     * Also checked by showDistanceFilter, so the distance row never opens while in simple mode.
     */
    private boolean simpleMode = false;

    /**
     * The other two constructors chain into this one, so every instance inflates and injects the
     * bar exactly once.
     */
    public V2FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public V2FilterView(Context context) {
        this(context, null);
    }

    public V2FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflating with no parent and then calling addView makes the layout root this
        // FrameLayout's only child. Injection searches that tree, so the view fields are set
        // before initFilters needs them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_list_filter_view, null, false);
        ButterKnife.inject(this, view);
        addView(view);
    }

    /**
     * Call after construction, since every controller is built around an injected label view. A
     * second call replaces the controllers it creates but leaves any distance and city controllers
     * from an earlier full-mode call. actType selects the sort list, and noLimit is handed to the
     * category controller.
     */
    public void initFilters(boolean simpleMode, int actType, boolean noLimit) {
        this.simpleMode = simpleMode;
        if (simpleMode) {
            classifyFilter = new ClassifyFilterView(getContext(), classifyButton, noLimit);
            classifyFilter.setViewAction(classifyAction);
            // V2SortFilterView starts loading its options in its constructor, so the sort label
            // may change later, when the data arrives.
            sortFilter = new V2SortFilterView(getContext(), sortButton, actType);
            sortFilter.setAction(sortAction);
        } else {
            distanceFilter = new DistanceFilterView(getContext(), distanceButton);
            distanceFilter.setViewAction(distanceAction);
            classifyFilter = new ClassifyFilterView(getContext(), classifyButton, noLimit);
            classifyFilter.setViewAction(classifyAction);
            sortFilter = new V2SortFilterView(getContext(), sortButton, actType);
            sortFilter.setAction(sortAction);
            cityFilter = new CityFilterView(getContext(), cityButton);
            cityFilter.setViewAction(cityAction);
        }
    }

    public void setOnFilterListener(V2OnFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Like every setter below, this does nothing until initFilters has created the matching
     * controller, so call it after initFilters.
     */
    public void setDistanceFirstDefaultIndex(int index) {
        if (distanceFilter != null) {
            distanceFilter.setFirstIndex(index);
        }
    }

    public void setDistanceSecondDefaultIndex(int index) {
        if (distanceFilter != null) {
            distanceFilter.setSecondIndex(index);
        }
    }

    public void setClassifyFirstDefaultIndex(int index) {
        if (classifyFilter != null) {
            classifyFilter.setFirstIndex(index);
        }
    }

    public void setClassifySecondDefaultIndex(int index) {
        if (classifyFilter != null) {
            classifyFilter.setSecondIndex(index);
        }
    }

    public void setSortDefaultIndex(int index) {
        if (sortFilter != null) {
            sortFilter.setSortIndex(index);
        }
    }

    public void setCityDefaultIndex(int index) {
        if (cityFilter != null) {
            cityFilter.setSelectedIndex(index);
        }
    }

    public void setCityName(String name) {
        if (cityFilter != null) {
            cityFilter.setCityName(name);
        }
    }

    public void setClassifyCode(String code) {
        if (classifyFilter != null) {
            classifyFilter.setClassifyCode(code);
        }
    }

    /**
     * Takes an int, unlike setClassifyCode, and passes it unchanged to the controller.
     */
    public void setClassifyName(int name) {
        if (classifyFilter != null) {
            classifyFilter.setClassifyName(name);
        }
    }

    public void setDistanceCode(String code) {
        if (distanceFilter != null) {
            distanceFilter.setDistanceCode(code);
        }
    }

    public void setDistanceName(int name) {
        if (distanceFilter != null) {
            distanceFilter.setDistanceName(name);
        }
    }

    /**
     * Asks the distance controller to reload its zones. Nothing happens if that controller was
     * never created.
     */
    public void resetDistanceFilter() {
        if (distanceFilter != null) {
            distanceFilter.reloadZones();
        }

    }

    /**
     * Reached from the distance row's click listener. The simpleMode check keeps the row inert
     * even if a distance controller remains from an earlier full-mode call.
     */
    void showDistanceFilter() {
        if (simpleMode) {
            return;
        }
        if (distanceFilter != null) {
            distanceFilter.togglePopup(distanceLayout, distanceButton, distanceArrow);
        }
    }

    void showClassifyFilter() {
        if (classifyFilter != null) {
            classifyFilter.togglePopup(classifyLayout, classifyButton, classifyArrow);
        }
    }

    void showSortFilter() {
        if (sortFilter != null) {
            sortFilter.togglePopup(sortLayout, sortButton, sortArrow);
        }
    }

    void showCityFilter() {
        if (cityFilter != null) {
            cityFilter.togglePopup(cityLayout, cityButton, cityArrow);
        }
    }

    /**
     * Calls ViewHelper.setViewGoneOrVisible with true for the sort row, and that helper decides
     * which visibility true means.
     */
    public void setSortLayoutEnabled() {
        ViewHelper.setViewGoneOrVisible(sortLayout, true);
    }

    /**
     * Reports both first-level and second-level picks as distance selections.
     */
    private ViewBaseAction defaultAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onDistanceSelected(id, title);
            }
        }

        @Override
        public void onSecondFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onDistanceSelected(id, title);
            }
        }
    };

    /**
     * Only a second-level pick is reported, so choosing a first-level entry alone sends nothing to
     * the listener.
     */
    private ViewBaseAction distanceAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String title) {

        }

        @Override
        public void onSecondFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onDistanceSelected(id, title);
            }
        }
    };

    /**
     * As with distance, only a second-level pick reaches the listener, here as a category
     * selection.
     */
    private ViewBaseAction classifyAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String title) {

        }

        @Override
        public void onSecondFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onClassifySelected(id, title);
            }
        }
    };

    /**
     * Sort uses only the first list: V2SortFilterView hides its second list and calls only
     * onFilterSelected.
     */
    private ViewBaseAction sortAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onSortSelected(id, title);
            }
        }

        @Override
        public void onSecondFilterSelected(String id, String title) {

        }
    };

    /**
     * City reports first-level picks only.
     */
    private ViewBaseAction cityAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String title) {
            if (listener != null) {
                listener.onCitySelected(id, title);
            }
        }

        @Override
        public void onSecondFilterSelected(String id, String title) {

        }
    };
}
