/*
 * Custom view showing customer tags in a three-column grid backed by AddTagAdapter. The
 * constructor inflates the layout, binds the RecyclerView and sets up the grid, so the adapter
 * exists before any public method runs. setCustomerTags replaces the adapter's user tags.
 * appendCustomerTags first marks which incoming tags are already among the user tags and then
 * replaces the adapter's custom tags, and getUserTags reads the user tags back.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AddTagAdapter;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;

import java.util.ArrayList;

public class AddCustomerTagView extends FrameLayout {
    RecyclerView customerTagRecycler;

    private AddTagAdapter tagAdapter;

    public AddCustomerTagView(Context context) {
        this(context, null);
    }

    public AddCustomerTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCustomerTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent and then attached with addView, so the views are bound from
        // the inflated root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_customer_tag, null, false);
        ButterKnife.inject(this, view);
        addView(view);
        setupRecycler();
    }

    private void setupRecycler() {
        tagAdapter = new AddTagAdapter(getContext(), 9);
        // Three columns, and the span lookup below lets label rows take the full width.
        final GridLayoutManager layoutManager = new GridLayoutManager (getContext(), 3);
        customerTagRecycler.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Label positions use the value of getSpanCount() as their span. Every other tag spans 1 of
                // the 3 columns.
                return tagAdapter.isLabelPosition(position)
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
        customerTagRecycler.setAdapter(tagAdapter);
    }

    /**
     * A null or empty list leaves the current user tags in place instead of clearing them.
     */
    public void setCustomerTags(ArrayList<CustomerGroup> tags) {
        if(tags != null && tags.size() >0){
            tagAdapter.clearUserTags();
            tagAdapter.addUserTags(tags);
        }
    }

    /**
     * Tags are marked before they are handed to the adapter, so they arrive with their check state
     * set. A null or empty list changes nothing.
     */
    public void appendCustomerTags(ArrayList<CustomerGroup> tags) {
        if (tags != null && tags.size() > 0) {
            markCheckedTags(tags);
            tagAdapter.clearCustomTags();
            tagAdapter.addCustomTags(tags);
        }
    }

    /**
     * Checks depend on how CustomerGroup defines equality, through contains. When there are no
     * user tags, the existing isCheck flags are left as they are.
     */
    private void markCheckedTags(ArrayList<CustomerGroup> tags) {
        if (tags != null && tags.size() > 0
                && tagAdapter.getUserTags() != null && tagAdapter.getUserTags().size() > 0 ) {
            for (CustomerGroup userTag : tags) {
                userTag.isCheck = tagAdapter.getUserTags().contains(userTag);
            }
        }
    }

    /**
     * Returns the adapter's list itself, the same one markCheckedTags searches.
     */
    public ArrayList<CustomerGroup> getUserTags() {
        return tagAdapter.getUserTags();
    }
}
