/*
 * Vertically scrolling one-line text ticker. It is a TextSwitcher that makes its own TextViews,
 * cycles through its own copy of a string list on a Handler timer, and reports clicks with the
 * index of the string shown. The setup calls must come in order. setTextStyle must come before
 * setAnimTime, because setAnimTime installs the factory and the switcher builds its two TextViews
 * right then, using the style fields as they stand. setTextStillTime must come before
 * startAutoScroll or stopAutoScroll, because it creates the handler those two post to.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    private float textSize = 16;
    private int mPadding = 5;
    private int textColor = 0xff000000;
    private ArrayList<String> textList;
    /**
     * Count of ticks so far, where -1 means nothing has been shown yet. The item on screen is
     * currentIndex % textList.size().
     */
    private int currentIndex = -1;
    private Handler handler;

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textList = new ArrayList<String>();
    }

    public void setTextStyle(float textSize, int padding, int color) {
        this.textSize = textSize;
        this.mPadding = padding;
        this.textColor = color;
    }

    public VerticalTextview(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * The same number is used as the duration in milliseconds and as the slide distance in pixels.
     * For example, setAnimTime(300) brings new text up from 300 px below over 300 ms and pushes
     * the old text 300 px upward.
     */
    public void setAnimTime(long time) {
        setFactory(this);
        Animation in = new TranslateAnimation(0, 0, time, 0);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -time);
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(final long textStillTime) {
        // 通过handler去不停的刷新分割上下两个view展示的文字内容
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //开始刷新文字
                    case 0:
                        // With an empty list the tick shows nothing but still reschedules itself,
                        // so scrolling starts on its own once setTextList supplies items.
                        if (textList.size() > 0) {
                            // Example: with three items, currentIndex runs 0, 1, 2, 3 and the
                            // items shown are 0, 1, 2, 0.
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // 设置间隔时间
                        handler.sendEmptyMessageDelayed(0, textStillTime);
                        break;

                    //停止刷新
                    case 1:
                        // Only drops the pending ticks; the text now on screen stays.
                        handler.removeMessages(0);
                        break;
                }
            }

            ;
        };
    }

    public void setTextList(ArrayList<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        // Reset so that the next tick shows item 0 of the new list.
        currentIndex = -1;
    }

    public void startAutoScroll() {
        handler.sendEmptyMessage(0);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setPadding(mPadding, mPadding, mPadding, mPadding);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex is -1 before the first tick, so a click at that point reports
                // nothing.
                if (onItemClickListener != null && textList.size() > 0 && currentIndex != -1) {
                    onItemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return tv;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
