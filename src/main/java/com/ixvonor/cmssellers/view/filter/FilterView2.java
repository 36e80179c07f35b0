/*
 * Header bar whose sort button opens a dropdown filter list built by OneFilterView2. The
 * constructor inflates include_filter_view2 and binds sortButton, sortArrow and sortContainer into
 * package-visible fields, and a click on the container calls toggleSortPopup. createOneFilterView
 * must run before setOneFilterViewList, setSortDefaultIndex or a click can do anything, because
 * each of them does nothing while its popup object is null. Choices come back through
 * viewBaseAction and go on to the OnFilterListener that is registered.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

import java.util.ArrayList;

public class FilterView2 extends FrameLayout {
    /**
     * Package-visible so the injector in this package can assign them.
     */
    TextView sortButton;
    ImageView sortArrow;
    View sortContainer;

    private OneFilterView2 oneFilterView;
    private SecondFilterView2 secondFilterView;

    private OnFilterListener firstFilterListener;
    private OnFilterListener secondFilterListener;

    public FilterView2(Context context) {
        this(context, null);
    }

    public FilterView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FilterView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater i = LayoutInflater.from(getContext());
        View layout = i.inflate(R.layout.include_filter_view2, null, false);
        ButterKnife.inject(this, layout);
        addView(layout);
    }

    /**
     * Forwards selections to the registered listeners and drops them when none is set. For the
     * second list, a position string arrives in the id parameter.
     */
    private ViewBaseAction viewBaseAction = new ViewBaseAction() {
        @Override
        public void onFilterSelected(String id, String name) {
            if (firstFilterListener != null) {
                firstFilterListener.onFilterSelected(id, name);
            }
        }

        @Override
        public void onSecondFilterSelected(String position, String name) {
            if (secondFilterListener != null) {
                secondFilterListener.onFilterSelected(position, name);
            }
        }
    };

    public void createOneFilterView(ArrayList<Filter> filters) {
        // Replaces any earlier popup object; sortButton is handed over as its title view.
        oneFilterView = new OneFilterView2(getContext(), sortButton, filters, viewBaseAction);

    }

    public void setOneFilterViewList(ArrayList<Filter> filters) {
        if (oneFilterView != null) {
            oneFilterView.setFilters(filters);
        }
    }

    public void setSecondFilterViewList(ArrayList<SecondFilter> secondFilters) {
        if (secondFilterView != null) {
            secondFilterView.setData(secondFilters);
        }
    }


    public void setOnFilterListener(OnFilterListener listener) {
        this.firstFilterListener = listener;
    }

    public void setOnSecondFilterListener(OnFilterListener listener) {
        this.secondFilterListener = listener;
    }

    public void setSortDefaultIndex(int defaultIndex) {
        if (oneFilterView != null) {
            oneFilterView.selectIndex(defaultIndex);
        }
    }

    @SuppressWarnings("unused")
    void toggleSortPopup() {
        if (oneFilterView != null) {
            oneFilterView.togglePopup(sortContainer, sortButton, sortArrow);
        }
        if (secondFilterView != null) {
            secondFilterView.togglePopup(sortContainer, sortButton, sortArrow);
        }
    }
}
