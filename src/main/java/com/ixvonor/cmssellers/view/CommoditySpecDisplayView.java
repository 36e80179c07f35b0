/*
 * Shows one specification group: a title and a three-column grid of CategorySpec choices backed by
 * a CommodityCategorySpecAdapter, which also keeps the selected position. The constructors inflate
 * the layout, bind the two child views and attach the adapter once. setData or setSpecs then
 * replace the items. The selection queries all read the adapter's current position, and
 * getCurrentSpecInfo prefixes the selection with the title stored by setData. specIndex is only
 * stored and returned here.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityCategorySpecAdapter;
import com.ixvonor.cmssellers.adapter.OnRecyclerViewClickListener;
import com.ixvonor.cmssellers.bean.CategorySpec;

import java.util.ArrayList;

/**
 * Descriptions:商品规格显示
 */
public class CommoditySpecDisplayView extends FrameLayout{



    /**
     * Package-private so the generated injector can assign it; null until initView runs
     * ButterKnife.inject.
     */
    TextView titleView;
    RecyclerView specRecyclerView;


    //规格适配器
    private CommodityCategorySpecAdapter adapter;

    /**
     * Index set by the caller; nothing in this class reads it except the getter.
     */
    private int specIndex;


    //这种规格的规格类型
    private String mTitle;

    public CommoditySpecDisplayView(Context context) {
        this(context, null);
    }

    public CommoditySpecDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommoditySpecDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Inflated without a parent, so the root's layout attributes from XML are not applied, and
        // addView below attaches it with default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_spec_view,null,false);
        // Must run before the recycler view is touched, since this call is what fills
        // specRecyclerView.
        ButterKnife.inject(this, view);
        specRecyclerView.setLayoutManager(new PictureGridLayoutManager(getContext(), 3));
        adapter = new CommodityCategorySpecAdapter(getContext());
        specRecyclerView.setAdapter(adapter);
        addView(view);
    }


    /**
     * 设置数据
     */
    public void setData(String title,ArrayList<CategorySpec> data)
    {
        this.mTitle = title;
        titleView.setText(title);
        adapter.clearItems();
        // A fresh three-column layout manager replaces the current one each time the data is
        // replaced.
        specRecyclerView.setLayoutManager(new PictureGridLayoutManager(getContext(), 3));
        adapter.appendItems(data);
    }

    /**
     * 设置规格内容
     */
    public void setSpecs(ArrayList<CategorySpec> data)
    {
        adapter.clearItems();
        specRecyclerView.setLayoutManager(new PictureGridLayoutManager(getContext(), 3));
        adapter.appendItems(data);
    }

    /**
     * 获取规格选中的Position
     */
    public int getCurrentSpecPosition()
    {
        if(adapter != null)
        {
            return adapter.getCurrentPosition();
        }
        return -1;
    }

    public void setCurrentSpecPosition(int position)
    {
        if(adapter != null)
        {
            adapter.setCurrentPosition(position);
        }
    }

    /**
     * 返回选中的项
     */
    public CategorySpec getSelectSpec()
    {
        if(adapter != null)
        {
            // Looks up the item at the adapter's current selection; what comes back for no
            // selection depends on the adapter's getItem.
            return adapter.getItem(adapter.getCurrentPosition());
        }
        return null;
    }

    /**
     * 设置点击监听
     */
    public void setSelectOnClickListener(OnRecyclerViewClickListener onClickListener)
    {
        if(adapter != null)
        {
            adapter.setOnItemClickListener(onClickListener);
        }
    }

    /**
     * 获取当前选中的spec信息
     */
    public String getCurrentSpecInfo()
    {
        CategorySpec categorySpec = getSelectSpec();
        if(categorySpec != null)
        {
            // For title 颜色 and spec name 红 this gives "颜色：红 " with a full-width colon and a
            // trailing space; mTitle is set only by setData, so before that the text starts with
            // "null".
            return mTitle + "："+categorySpec.name + " ";
        }
        // Empty string when there is no selected spec.
        return "";
    }



    public int getSpecIndex() {
        return specIndex;
    }

    public void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
    }
}
