/*
 * Builds a bottom-bar tab entirely in code. A vertical, centred LinearLayout holding an ImageView
 * and a small TextView fills the frame, and a badge TextView is stacked over it. Layout attributes
 * are read once in the constructor. After that, only setBottomStatus changes the selected state
 * and only setCount changes the badge.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the home bottom bar: an icon over a label, with a red badge for the unread/pending
 * count at the icon's top right. The icon (android:src), label (android:text) and label colour
 * (android:textColor) come from the layout; setBottomStatus(true) puts icon and label in the
 * selected state, so a selector icon or colour list shows the chosen tab.
 */
public class HomeItemView extends FrameLayout {

    /**
     * TypedArray indices follow this order: 0 is the icon, 1 the label text, 2 the label colour.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.textColor};

    private final ImageView iconView;
    private final TextView labelView;
    private final TextView countView;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Drawable icon = null;
        CharSequence text = null;
        ColorStateList textColor = null;
        // Views built with the one-argument constructor get no attributes and start with an empty
        // icon and label.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            icon = a.getDrawable(0);
            text = a.getText(1);
            textColor = a.getColorStateList(2);
            a.recycle();
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        content.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        labelView.setGravity(Gravity.CENTER);
        if (text != null) {
            labelView.setText(text);
        }
        if (textColor != null) {
            labelView.setTextColor(textColor);
        }
        content.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added first, so the badge added later is drawn above the icon.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        countView.setTextColor(Color.WHITE);
        countView.setGravity(Gravity.CENTER);
        int pad = dp(3);
        countView.setPadding(pad, 0, pad, 0);
        countView.setMinWidth(dp(15));
        countView.setMinHeight(dp(15));
        // The badge background is a red shape with an 8dp corner radius on a 15dp minimum height,
        // which gives a circle for one digit and a pill for longer text.
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        countView.setBackgroundDrawable(badge);
        // Hidden until setCount gets a positive number.
        countView.setVisibility(View.GONE);
        // FrameLayout centres the badge horizontally and then shifts it right by the left margin.
        // Placing it 14dp right of centre and 2dp below the top puts it near the icon's top right
        // corner.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(14);
        badgeParams.topMargin = dp(2);
        addView(countView, badgeParams);
    }

    private int dp(float value) {
        // The float result is cut toward zero. At a density of 2, dp(3) is 6 and dp(15) is 30
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Marks this tab as the selected one (true) or not.
     */
    public void setBottomStatus(boolean selected) {
        // Each view gets the state, so a selector on the icon drawable or a colour list on the
        // label picks its selected entry.
        setSelected(selected);
        iconView.setSelected(selected);
        labelView.setSelected(selected);
    }

    /**
     * Shows the count in the badge; 0 or less hides it, above 99 shows "99+".
     */
    public void setCount(int count) {
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            // Example: 5 shows "5" and 150 shows "99+". The side padding lets the badge widen for
            // three characters.
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        }
    }
}
