/*
 * A FrameLayout that inflates a layout holding two lists and a background layout, binds them
 * through ButterKnife and forwards row clicks from either list to one OnListViewListener by
 * position. Callers attach adapters, show or hide the second list and change the background. Each
 * setter does nothing while its view is unbound.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * 一级筛选,二级筛选列表控件
 */
public class PopFilterView extends FrameLayout {

    /**
     * Package-private so the ButterKnife injector in this package can assign these three fields.
     */
    ListView lvFirst;
    ListView lvSecond;
    LinearLayout layoutBg;

    /**
     * May be set after construction: the click handlers read it at click time and skip the call
     * while it is null.
     */
    private OnListViewListener listViewListener;

    public PopFilterView(Context context) {
        this(context, null);
    }

    public PopFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Inflated without a parent and attached by addView below, so binding and listener setup
        // happen on the detached tree first.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.include_pager_pop_view, null, false);
        // Must run before setupListeners, which uses lvFirst and lvSecond as this call assigns
        // them.
        ButterKnife.inject(this, rootView);

        setupListeners();

        addView(rootView);
    }

    public ListView getLvFirst() {
        return lvFirst;
    }

    public ListView getLvSecond() {
        return lvSecond;
    }

    public void setOnListViewListener(OnListViewListener listener) {
        listViewListener = listener;
    }

    private void setupListeners() {
        lvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listViewListener != null) {
                    listViewListener.onFirstItemSelected(position);
                }
            }
        });

        lvSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listViewListener != null) {
                    listViewListener.onSecondItemSelected(position);
                }
            }
        });
    }

    public void setFirstListAdapter(BaseAdapter adapter) {
        if (lvFirst != null) {
            lvFirst.setAdapter(adapter);
        }
    }

    public void setSecondListAdapter(BaseAdapter adapter) {
        if (lvSecond != null) {
            lvSecond.setAdapter(adapter);
        }
    }

    public void setBg(int resId) {
        if (layoutBg != null) {
            layoutBg.setBackgroundResource(resId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden list takes no room in the layout.
     */
    public void setSecondVisible(boolean visible) {
        if (lvSecond != null) {
            lvSecond.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each position is the adapter position of the clicked row in the first or second list.
     */
    public interface OnListViewListener {
        void onFirstItemSelected(int position);


        void onSecondItemSelected(int position);
    }
}
