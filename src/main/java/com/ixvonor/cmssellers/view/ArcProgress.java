/*
 * A custom View that measures to 100dp when its parent leaves it free. In onDraw it fits a circle
 * into the smaller side and strokes one 270-degree arc in two parts, the unfinished rest first and
 * the finished part from the start, then centres the percentage. setProgress clamps the value and
 * invalidates, which is the only way the drawing changes.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Progress shown as an open arc (270 degrees, gap at the bottom) with the percentage in the
 * middle. setProgress takes 0..100.
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    /**
     * finishedColor also colours the percentage text, through textPaint.
     */
    private final int finishedColor = Color.rgb(0xfa, 0x00, 0x7a);
    private final int unfinishedColor = Color.rgb(0xdd, 0xdd, 0xdd);
    private int progress = 0;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to pixels for this screen, e.g. 12px at density 3.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(finishedColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the 100dp fallback under UNSPECIFIED, caps it by the offered size
        // under AT_MOST, and uses the given size under EXACTLY.
        int fallback = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        // A stroke is centred on its path, so the square is inset by half the stroke on each side
        // to keep the line inside the view. The square is centred along the longer side: a 300x200
        // view gets a 200-wide square starting at x = 50.
        arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        // Canvas angles start at 3 o'clock and grow clockwise, so 270 - 135 = 135 degrees starts
        // at the lower left, and the arc runs over the top to 45 degrees at the lower right,
        // leaving the gap at the bottom.
        float startAngle = 270f - ARC_ANGLE / 2f;
        // ARC_ANGLE is a float, so the product stays fractional: progress 40 gives 270 * 40 / 100
        // = 108 degrees finished.
        float finishedSweep = ARC_ANGLE * progress / MAX;
        arcPaint.setColor(unfinishedColor);
        // The unfinished part begins where the finished one ends: at progress 40 it starts at 135
        // + 108 = 243 degrees and sweeps 162.
        canvas.drawArc(arcRect, startAngle + finishedSweep, ARC_ANGLE - finishedSweep, false, arcPaint);
        // Skipped at progress 0, leaving only the unfinished arc.
        if (finishedSweep > 0) {
            arcPaint.setColor(finishedColor);
            canvas.drawArc(arcRect, startAngle, finishedSweep, false, arcPaint);
        }
        String text = progress + "%";
        // ascent is negative and descent positive, so subtracting half their sum from the vertical
        // centre puts the text's visual middle at the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
