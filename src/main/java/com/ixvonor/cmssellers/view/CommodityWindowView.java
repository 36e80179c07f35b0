/*
 * A three-slot commodity showcase. One slot is two units square and two are one unit square, where
 * a unit is a third of the screen width less 32dp. commodityMap maps each container's view id to
 * the Commodity shown there, or to null for an empty slot. setCommodities fills all three entries
 * and refreshViews redraws each slot through bindItem, while bindItem with isReplace clears any
 * other slot holding the same commodityId. Container clicks report the container id and the slot's
 * commodityId to an OnItemClickListener.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class CommodityWindowView extends FrameLayout {


    FrameLayout container1;
    ImageView imageView1;
    TextView priceView1;
    FrameLayout container2;
    ImageView imageView2;
    TextView priceView2;
    FrameLayout container3;
    ImageView imageView3;
    TextView priceView3;

    View addView1;
    View addView2;
    View addView3;

    /**
     * Stored before init runs, because init and bindItem read it.
     */
    Context mContext;

    //商品展示信息映射
    private Map<Integer, Commodity> commodityMap = new HashMap<>();

    //展示的监听
    private OnItemClickListener itemClickListener;

    public CommodityWindowView(Context context) {
        this(context, null);
    }

    public CommodityWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    /**
     * The containers' layout params are cast to GridLayout.LayoutParams, so the containers must
     * sit directly in a support GridLayout in the inflated layout.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_commodity_window_view, this, false);
        ButterKnife.inject(this, view);
        addView(view);
        int screenWidth = Utils.getScreenWidth(mContext);
        int bigImageLeftMargin = Utils.dip2px(mContext, 8);
        int smallImageLeftMargin = Utils.dip2px(mContext, 4);
        GridLayout.LayoutParams layoutParamsBig = (GridLayout.LayoutParams) container1.getLayoutParams();
        GridLayout.LayoutParams layoutParamsMedium = (GridLayout.LayoutParams) container2.getLayoutParams();
        GridLayout.LayoutParams layoutParamsSmall = (GridLayout.LayoutParams) container3.getLayoutParams();

        // If the screen is 1080px and dip2px gives 96px for 32dp, itemLength is (1080 - 96) / 3 =
        // 328px; integer division drops any remainder.
        int itemLength = (screenWidth - Utils.dip2px(mContext, 32)) / 3;

        // The first container is a square of twice itemLength, 656px in that example.
        layoutParamsBig.width = itemLength * 2;
        layoutParamsBig.height = layoutParamsBig.width;
        container1.setLayoutParams(layoutParamsBig);

        layoutParamsMedium.width = itemLength;
        layoutParamsMedium.height = layoutParamsMedium.width;
        container2.setLayoutParams(layoutParamsMedium);

        layoutParamsSmall.width = itemLength;
        layoutParamsSmall.height = layoutParamsSmall.width;
        container3.setLayoutParams(layoutParamsSmall);

        // Puts all three container ids into the map with null values, so every slot starts out
        // empty.
        setCommodities(null, null, null);
    }

    /**
     * 绑定数据
     */
    public void setCommodities(Commodity item1, Commodity item2, Commodity item3) {
        // The keys are the containers' view ids, the same ids that bindItem switches on and that
        // clicks report.
        commodityMap.put(container1.getId(), item1);
        commodityMap.put(container2.getId(), item2);
        commodityMap.put(container3.getId(), item3);
        refreshViews();
    }

    /**
     * 刷新视图控件
     */
    private void refreshViews() {
        // HashMap order is unspecified. Putting an existing key inside the loop does not change
        // the map's structure, and isReplace false keeps bindItem from calling back into
        // clearDuplicateSlot.
        for (int containerId : commodityMap.keySet()) {
            bindItem(containerId, commodityMap.get(containerId), false);
        }
    }

    /**
     * 绑定单个数据
     */
    public void bindItem(int containerId, Commodity item, boolean isReplace) {

        TextView priceView = null;
        ImageView imageView = null;
        View addView = null;

        // Any id other than the three containers leaves the locals null, so the method does
        // nothing, not even update the map.
        switch (containerId) {
            case R.id.fl_container1:
                priceView = priceView1;
                imageView = imageView1;
                addView = addView1;
                break;

            case R.id.fl_container2:
                priceView = priceView2;
                imageView = imageView2;
                addView = addView2;
                break;

            case R.id.fl_container3:
                priceView = priceView3;
                imageView = imageView3;
                addView = addView3;
                break;
        }

        if(priceView != null && imageView != null && addView != null)
        {
            if (item != null) {
                // Only the first picture is loaded; an empty first URL, or clearing the slot,
                // leaves the previous image in imageView.
                if (item.commodityPicList.size() > 0) {
                    if (!StringHelper.isEmpty(item.commodityPicList.get(0))) {
                        Picasso.with(getContext()).load(item.commodityPicList.get(0)).placeholder(R.drawable.ic_default_pic).into(imageView);
                    }
                }
                priceView.setVisibility(View.VISIBLE);
                // commodityCPriceMin is converted with String.valueOf and formatted into the
                // price_new string.
                priceView.setText(String.format(mContext.getString(R.string.price_new),String.valueOf(item.commodityCPriceMin)));
                ViewHelper.setViewGoneOrVisible(addView, true);
            } else {
                ViewHelper.setViewGoneOrVisible(addView, false);
                priceView.setVisibility(View.GONE);
            }
            // The map is updated even for a null item, which is how a slot is emptied.
            commodityMap.put(containerId, item);
            // Only replacements requested by the caller remove duplicates; refreshViews passes
            // false here.
            if (isReplace && item != null) {
                clearDuplicateSlot(containerId, item);
            }
        }
    }


    /**
     * 清除已有位置的商品
     */
    private void clearDuplicateSlot(int currentId, Commodity item) {
        // -1 means no duplicate; if several other slots match, only the last one visited is
        // cleared.
        int duplicateId = -1;
        for (Map.Entry<Integer, Commodity> entry : commodityMap.entrySet()) {
            int keyId = entry.getKey();
            Commodity commodity = entry.getValue();
            // item.commodityId must be non-null here, since equals is called on it.
            if (keyId != currentId && commodity != null && item.commodityId.equals(commodity.commodityId)) {
                duplicateId = keyId;
            }
        }
        if (duplicateId != -1) {
            commodityMap.put(duplicateId, null);
        }
        // Redraws every slot, including the one just bound, so the cleared duplicate shows as
        // empty.
        refreshViews();
    }


    /**
     * 点击窗口的位置回调
     */
    void handleItemClick(View v) {
        // An empty slot reports an empty commodityId, so the listener can tell empty and filled
        // slots apart.
        Commodity commodity = commodityMap.get(v.getId());
        String commodityId = "";
        if (commodity != null) {
            commodityId = commodity.commodityId;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v.getId(), commodityId);
        }
    }

    /**
     * 设置监听
     */
    public void setOnItenClickListener(OnItemClickListener itemClickListener) {
        // Replaces any earlier listener; with null, clicks are no longer reported.
        this.itemClickListener = itemClickListener;

    }

    /**
     * 设置展示商品的回调
     */
    public interface OnItemClickListener {
        /**
         * rootViewId is one of the three container ids, and commodityId is empty for an empty
         * slot.
         */
        public void onItemClick(int rootViewId, String commodityId);
    }
}
