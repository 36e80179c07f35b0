/*
 * Custom view for one spec column when adding a commodity. It shows a grid of custom spec entries
 * and, when the column offers predefined values, a collapsible grid of checkable standard specs.
 * The constructor inflates the layout, binds the views, sets both adapters and links them, so a
 * custom entry that repeats a standard name makes the standard adapter select that name.
 * bindSpecColumn fills both grids from the column, its predefined values and the values already
 * chosen. validateSpec, which getSpec also calls, later gathers the chosen values from both
 * adapters into selectedSpecs, and toggleExpand, wired to the expand button, flips the standard
 * grid's expanded state.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AddCommoditySpecAdapter;
import com.ixvonor.cmssellers.adapter.CommodityStandSpecAdapter;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.bean.CommodityStandSpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.util.ArrayList;

public class AddCommoditySpecView extends FrameLayout {
    private String specName;
    private Activity activity;
    /**
     * Rebuilt on every validateSpec call, and getSpec returns this same list rather than a copy.
     */
    private ArrayList<String> selectedSpecs = new ArrayList<>();
    private boolean specRequired = false;
    private boolean expanded = false;
    /**
     * Scratch list holding the custom entries while validateSpec runs.
     */
    ArrayList<String> dataList = new ArrayList<>();

    TextView specTitle;
    FullyExpandedGridView specGrid;
    FullyExpandedGridView standardSpecGrid;
    TextView expandButton;
    LinearLayout standardSpecLayout;
    private AddCommoditySpecAdapter specAdapter;
    private CommodityStandSpecAdapter standardSpecAdapter;
    private RecyclerViewListener dataChangeListener;

    public void setDataChangeListener(RecyclerViewListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public AddCommoditySpecView(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public AddCommoditySpecView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCommoditySpecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated layout is added to this view. Binding must come
        // before the adapter setup below, because the grid fields stay null until they are
        // injected.
        ButterKnife.inject(this, LayoutInflater.from(context).inflate(R.layout.include_add_commodity_spec, this, true));
        specAdapter = new AddCommoditySpecAdapter(context);
        specGrid.setAdapter(specAdapter);
        standardSpecAdapter = new CommodityStandSpecAdapter(context);
        standardSpecGrid.setAdapter(standardSpecAdapter);
        // When a custom entry repeats a standard spec name, the standard adapter selects that
        // name.
        specAdapter.setRepeatStandSpecListener(new AddCommoditySpecAdapter.RepeatStandSpecListener() {
            @Override
            public void onRepeatStandSpecSelected(String specName) {
                if (standardSpecAdapter != null) {
                    standardSpecAdapter.selectSpecByName(specName);
                }
            }
        });
    }

    /**
     * customSpes are the column's predefined values and checkedSpecs are the values already
     * chosen. Each chosen value that matches a predefined one, ignoring case, is checked in the
     * standard grid, removed from checkedSpecs (the caller's list is changed) and opens the grid
     * expanded. Whatever is left in checkedSpecs then becomes the custom entries at the end.
     */
    public void bindSpecColumn(SpecColumn specColumn, ArrayList<String> customSpes, ArrayList<String> checkedSpecs) {
        specName = specColumn.columnName;
        specRequired = specColumn.isRequired;
        specTitle.setText(specColumn.columnName
                + (specColumn.isRequired ? getResources().getString(R.string.hint_helper_must_input)
                : getResources().getString(R.string.hint_helper_optional_input)));
        specAdapter.setSpecName(specColumn.columnName);
        specAdapter.setExistingSpecs(customSpes);
        if (customSpes != null && customSpes.size() > 0) {
            standardSpecLayout.setVisibility(VISIBLE);
            ArrayList<CommodityStandSpec> list = new ArrayList<>();
            CommodityStandSpec temp;
            for (String item : customSpes) {
                temp = new CommodityStandSpec();
                temp.specName = item;
                list.add(temp);
                if (checkedSpecs != null && checkedSpecs.size() > 0) {
                    for (int i = 0; i < checkedSpecs.size(); i++) {
                        if (item.equalsIgnoreCase(checkedSpecs.get(i))) {
                            temp.isCheck = true;
                            checkedSpecs.remove(i);
                            expanded = true;
                        }
                    }
                }
            }
            standardSpecAdapter.setItems(list);
            standardSpecAdapter.setExpanded(expanded);
            // Label and arrow follow the same expanded state that toggleExpand flips.
            expandButton.setText(expanded ? R.string.text_unexpand : R.string.text_expand);
            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    expanded ? R.drawable.ic_arrow_up_normal : R.drawable.ic_arrow_down_normal, 0);
        } else {
            // Without predefined values the standard grid is hidden, and every checked value goes
            // to the custom grid.
            standardSpecLayout.setVisibility(GONE);
        }
        specAdapter.setItems(checkedSpecs);
    }
    /**
     * Both a failed validation and an empty selection give null. Otherwise it returns the live
     * selectedSpecs list.
     */
    public ArrayList<String> getSpec() {
        if (validateSpec()) {
            if (selectedSpecs != null && selectedSpecs.size() > 0) {
                return selectedSpecs;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Collects the custom entries first and then the checked standard names into selectedSpecs,
     * without removing duplicates, so custom ["XL"] and checked ["M"] give ["XL", "M"]. A required
     * column with nothing selected shows a toast and returns false.
     */
    public boolean validateSpec() {
        boolean result = true;
        dataList.clear();
        if (specAdapter.getSpecs().size() > 0) {

            dataList.addAll(specAdapter.getSpecs());
        }
        selectedSpecs.clear();
        selectedSpecs.addAll(dataList);
        selectedSpecs.addAll(standardSpecAdapter.getCheckedSpecNames());
        if (specRequired && (selectedSpecs == null || selectedSpecs.size() == 0)) {
            result = false;
            ToastHelper.showToastText(getContext(), specName + getContext().getString(R.string.tip_must_not_null));
        }
        return result;
    }

    /**
     * Invoked by the injector's debounced click listener on the expand button.
     */
    void toggleExpand() {
        expanded = !expanded;
        standardSpecAdapter.setExpanded(expanded);
        expandButton.setText(expanded ? R.string.text_unexpand : R.string.text_expand);
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                expanded ? R.drawable.ic_arrow_up_normal : R.drawable.ic_arrow_down_normal, 0);
    }

}
