// Stand-in for SimpleTagImageView (net.calmemex.android.view.SimpleTagImageView), an ImageView
// with a diagonal tag band across its top-left corner holding a short text. The attributes are
// calmemex.net.mylibrary.R.styleable.SimpleTagImageView*; a tag width of 0 shows no band.
package net.calmemex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import calmemex.net.mylibrary.R;

public class SimpleTagImageView extends ImageView {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float cornerDistance;
    private float tagWidth;
    private String tagText;
    private boolean tagEnable = true;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTagImageView);
        cornerDistance = a.getDimension(R.styleable.SimpleTagImageView_simple_corner_distance, 20 * density);
        tagWidth = a.getDimension(R.styleable.SimpleTagImageView_simple_tag_width, 20 * density);
        bandPaint.setColor(a.getColor(R.styleable.SimpleTagImageView_simple_tag_background_color, 0xff9cd11d));
        tagText = a.getString(R.styleable.SimpleTagImageView_simple_tag_text);
        textPaint.setTextSize(a.getDimension(R.styleable.SimpleTagImageView_simple_tag_textSize, 12 * density));
        textPaint.setColor(a.getColor(R.styleable.SimpleTagImageView_simple_tag_textColor, Color.WHITE));
        tagEnable = a.getBoolean(R.styleable.SimpleTagImageView_simple_tag_enable, true);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTagText(String text) {
        this.tagText = text;
        invalidate();
    }

    public void setTagBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    public void setTagWidth(int width) {
        this.tagWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tagEnable || tagWidth <= 0) {
            return;
        }
        float inner = cornerDistance;
        float outer = cornerDistance + tagWidth;
        path.reset();
        path.moveTo(0, inner);
        path.lineTo(inner, 0);
        path.lineTo(outer, 0);
        path.lineTo(0, outer);
        path.close();
        canvas.drawPath(path, bandPaint);
        if (tagText != null && tagText.length() > 0) {
            float middle = (inner + outer) / 2f;
            canvas.save();
            canvas.rotate(-45, middle / 2f, middle / 2f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(tagText, middle / 2f, middle / 2f - (metrics.ascent + metrics.descent) / 2f, textPaint);
            canvas.restore();
        }
    }
}
