/*
 * Custom keyboard as a FrameLayout. It inflates include_cust_keyboard2, binds its keys through
 * ButterKnife, and sends each press on as a string code: the digit's tag text, or ".", "-1", "-2",
 * "-3" for dot, back, sure and clean. resizeKeys sets each key's size from the space the caller
 * offers. The grid must already be bound, so it works only after construction. Key handlers do
 * nothing until a listener is set.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * 自定义键盘
 */
public class CustBoardView2 extends FrameLayout {

    GridLayout gridLayout;

    /**
     * Reuses the listener interface from CustBoardView, so one listener can serve either keyboard.
     */
    private CustBoardView.CustBoardViewListener listener;

    public void setOnCustBoardViewListener(CustBoardView.CustBoardViewListener l) {
        this.listener = l;
    }

    private Context mContext;

    public CustBoardView2(Context context) {
        this(context, null);
    }

    public CustBoardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustBoardView2(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot false and then calling addView keeps the layout params from
        // the XML root. Binding uses the inflated view as source so the key ids are found under
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_cust_keyboard2,
                this, false);
        ButterKnife.inject(this, view);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void resizeKeys(int parentW, int parentH) {
        // computeKeyHeight returns 0 when the area is tall compared with its width, and then the
        // key size comes from the width alone.
        int keyboardHeight = computeKeyHeight(parentW, parentH);
        int height;
        //按宽度放得下时键宽取宽度的1/4,否则按高度换算
        if (keyboardHeight == 0) {
            // For example, with parentW 600 and parentH 1000, 480 < 1000 gives 0, so height = 150
            // and margin = 120. With parentW 1000 and parentH 600, the result is 750, so height =
            // 187 and margin = 149.
            height = parentW / 4;
        } else {
            height = keyboardHeight / 4;
        }
        // Despite the names, height is used as each key's width and margin as its height, which is
        // 80% of that, truncated.
        int margin = (int) (height * 0.8f);
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View child = gridLayout.getChildAt(i);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) child.getLayoutParams();
            params.width = height;
            params.height = margin;
            // Back and sure are given twice the normal height. The new sizes only take effect when
            // the grid is next laid out.
            if (child.getId() == R.id.fl_back || child.getId() == R.id.fl_sure) {
                params.width = height;
                params.height = margin * 2;
            }
        }
    }

    private int computeKeyHeight(int w, int h) {
        // Returns 0 when 80% of the width, truncated, is below the height. Otherwise it returns
        // 5/4 of the height in integer arithmetic.
        return (int) (w * 0.8) < h ? 0 : h * 5 / 4;
    }

    void onItemClick(View view) {
        if (listener != null) {
            // Each digit key view needs a tag, or toString throws here.
            listener.onKeyInput(view.getTag().toString());
        }
    }

    void onDot() {
        if (listener != null) {
            listener.onKeyInput(".");
        }
    }

    void onBack() {
        if (listener != null) {
            // Negative codes stand for the control keys so they cannot be mistaken for digits or
            // ".".
            listener.onKeyInput("-1");
        }
    }

    void onSure() {
        if (listener != null) {
            listener.onKeyInput("-2");
        }
    }

    void onClean() {
        if (listener != null) {
            listener.onKeyInput("-3");
        }
    }

}
