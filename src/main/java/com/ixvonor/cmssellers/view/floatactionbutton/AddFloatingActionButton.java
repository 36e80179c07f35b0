/*
 * Draws a circular button whose fill comes from the theme's accent colour when that attribute
 * resolves to a colour, with a white plus painted on top in onDraw. The shorter constructors all
 * lead to the three-argument one, which sets the oval background and the plus paint once. onDraw
 * reads only the current width and height, so the plus scales with whatever size layout gives the
 * button.
 */
package com.ixvonor.cmssellers.view.floatactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round floating "add" button: a filled circle in the theme's accent colour with a white plus
 * drawn in its centre.
 */
public class AddFloatingActionButton extends ImageButton {

    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AddFloatingActionButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        android.util.TypedValue value = new android.util.TypedValue();
        int color = 0xFFFF5722;
        // resolveAttribute can succeed with a reference or a non-colour type, so only a colour-int
        // type replaces the fixed default ARGB fill.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
        plusPaint.setColor(Color.WHITE);
        plusPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each arm reaches a sixth of the shorter side from the centre, and its half-thickness is
        // a sixth of that, at least 1px. On a 96px button the bars are 32px long and about 5.3px
        // thick.
        float half = Math.min(getWidth(), getHeight()) / 6f;
        float thick = Math.max(1f, half / 6f);
        canvas.drawRect(cx - half, cy - thick, cx + half, cy + thick, plusPaint);
        canvas.drawRect(cx - thick, cy - half, cx + thick, cy + half, plusPaint);
    }
}
