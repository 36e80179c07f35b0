/*
 * Lists ShopMall entries with a single holder type: onCreateViewHolder inflates a row tied to this
 * adapter, and onBindViewHolder fills it from getItem. Tapping a row posts the chosen ShopMall on
 * the default EventBus and then finishes the hosting Activity.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class AssociateShopListAdapter extends
        BaseRecyclerViewAdapter<ShopMall> {

    public AssociateShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new com.ixvonor.cmssellers.adapter.AssociateShopListAdapter.AssociateShopViewHolder(layoutInflater.inflate(R.layout.item_associate_shop_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            position) {
        // The type check guards the cast, and every holder created by this adapter passes it.
        if (holder instanceof com.ixvonor.cmssellers.adapter.AssociateShopListAdapter.AssociateShopViewHolder) {
            ((com.ixvonor.cmssellers.adapter.AssociateShopListAdapter.AssociateShopViewHolder) holder).bind(getItem(position));
        }

    }

    public class AssociateShopViewHolder extends RecyclerView
            .ViewHolder {
        CircleImageView civLogo;
        TextView tvName;
        TextView tvTag;
        TextView tvDistance;

        AssociateShopListAdapter adapter;
        public AssociateShopViewHolder(View itemView, AssociateShopListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        private void bind(ShopMall shopMall) {
            // A null item leaves the recycled row's views as they were.
            if(shopMall != null){
                if (StringHelper.isNotEmpty(shopMall.logo)) {
                    Picasso.with(adapter.mContext).load(shopMall.logo)
                            .placeholder(R.drawable.ic_default)
                            .into(civLogo);
                } else {
                    // Cancelling first keeps a pending load meant for the shop this recycled view
                    // showed earlier from replacing the placeholder.
                    Picasso.with(adapter.mContext).cancelRequest(civLogo);
                    civLogo.setImageResource(R.drawable.ic_default);
                }


                if (StringHelper.isNotEmpty(shopMall.name)) {
                    // When present, the owner is added in parentheses, so a name and an owner give
                    // "name(owner)".
                    if(StringHelper.isNotEmpty(shopMall.shopOwn)) {
                        tvName.setText(shopMall.name + "(" + shopMall.shopOwn
                               + ")");
                    }else {
                        tvName.setText(shopMall.name);
                    }
                }

                // Builds label text followed by a space and a type detail: malls add shopOwn and
                // other types add businessDistrict. With an empty label, the text starts with a
                // space.
                String tag = "";
                if(StringHelper.isNotEmpty(shopMall.label)){
                    tag = tag + shopMall.label;
                }
                // Comparing from the literal sends a null type to the else branch instead of
                // throwing.
                if("mall".equals(shopMall.type)){
                    if(StringHelper.isNotEmpty(shopMall.shopOwn)){
                        tag = tag + " " + shopMall.shopOwn ;
                    }
                }else{
                    if(StringHelper.isNotEmpty(shopMall.businessDistrict)){
                        tag = tag + " " + shopMall.businessDistrict ;
                    }
                }
                tvTag.setText(tag);
                // Distance is hidden when empty, so recycled rows do not show a previous shop's
                // value.
                if(StringHelper.isNotEmpty(shopMall.distance)){
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(shopMall.distance);
                }else{
                    tvDistance.setVisibility(View.GONE);
                }

            }


        }


        /**
         * 选择了某商铺
         */
        void onShopSelected() {
            // Posts the ShopMall at this holder's position as the event, then finishes the screen;
            // the context must be an Activity for the cast.
            EventBus.getDefault().post(adapter.getItem(getPosition()));
            ((Activity) adapter.mContext).finish();
        }

    }
}
