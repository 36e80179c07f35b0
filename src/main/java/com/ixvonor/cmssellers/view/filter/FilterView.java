/*
 * Header bar with a sort button that opens a dropdown filter list. The constructor inflates
 * include_filter_view and binds sortButton, sortArrow and sortContainer into package-visible
 * fields, and a click on the container calls toggleSortPopup. createOneFilterView must run before
 * the list setters, setSortDefaultIndex or a click can have any effect, since each of them checks
 * for a null popup object first. Choices made in the popups come back through viewBaseAction,
 * which hands them to whichever OnFilterListener is registered.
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

public class FilterView extends FrameLayout {
    /**
     * Package-visible so the injector in this package can assign them.
     */
    TextView sortButton;
    ImageView sortArrow;
    View sortContainer;

    private OneFilterView oneFilterView;
    private SecondFilterView secondFilterView;

    private OnFilterListener firstFilterListener;
    private OnFilterListener secondFilterListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater i = LayoutInflater.from(getContext());
        View layout = i.inflate(R.layout.include_filter_view, null, false);
        ButterKnife.inject(this, layout);
        addView(layout);
    }

    /**
     * Forwards popup selections to the registered listeners; a null listener just drops the event.
     * For the second list, a position string is passed where the listener expects an id.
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
        // Replaces any earlier popup object. sortButton becomes its title view and at once shows
        // the first filter's name, when the list is not empty.
        oneFilterView = new OneFilterView(getContext(), sortButton, filters, viewBaseAction);

    }

    public void setOneFilterViewList(ArrayList<Filter> filters) {
        if (oneFilterView != null) {
            oneFilterView.setItems(filters);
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
