/*
 * Builds, in code with no layout resource, a horizontal row of two 14sp text views: a name label
 * sized to its text and a value view that takes all the remaining width. setSpecs fills both, and
 * until it is called both stay empty.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One spec line of a same-commodity detail: the spec name (for example 颜色) on the left and its
 * values joined with "/" (for example 红/白) on the right.
 */
public class SameCommoditySpecView extends LinearLayout {

    private final TextView nameView;
    private final TextView valueView;

    public SameCommoditySpecView(Context context) {
        this(context, null);
    }

    public SameCommoditySpecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp to pixels for this screen, for example 16px at density 2. The vertical
        // padding is half of that by integer division (8px), and the same value separates the
        // value from the name.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 lets the value fill whatever width the name leaves, so a long
        // value wraps instead of pushing the name out of the row.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        valueParams.leftMargin = padding;
        addView(valueView, valueParams);
    }

    public void setSpecs(String specName, String specValue) {
        // A null name shows nothing rather than a lone colon. Otherwise a full-width colon is
        // appended, so callers pass the bare name.
        nameView.setText(specName == null ? "" : specName + "：");
        valueView.setText(specValue == null ? "" : specValue);
    }
}
