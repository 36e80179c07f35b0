/*
 * Backs a swipe-capable RecyclerView list of Coupon items, optionally followed by one blank spacer
 * row. getItemCount and getItemViewType together place the spacer at the final position,
 * onCreateViewHolder picks the layout from that view type, and onBindViewHolder fills only coupon
 * rows. Each CouponViewHolder keeps a reference to the adapter and reads its context, items,
 * listener and type. The type changes behaviour: type 2 adds a delete context menu and blocks
 * sharing, and type 1 opens previews as a web page. Row handlers check coupon permission, start
 * activities through the adapter's context, or report to the RecyclerViewListener.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Coupon;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.share.view.ShareDialogView;
import com.ixvonor.cmssellers.ui.CouponDetailActivity;
import com.ixvonor.cmssellers.ui.CouponPreviewActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import net.calmemex.android.view.SimpleTagImageView;

public class CouponAdapter extends BaseRecyclerSwipeAdapter<Coupon> {
    /**
     * %1$s receives the couponId. The formatted string is the web preview address in onReviewClick
     * and the image URL in onShareClick.
     */
    private static final String FORMAT_URL = "http://coupon.example/html/app/wechat_mall/coupon/detail.html?id=%1$s";
    /**
     * Set only in the constructor. The holders compare it with 1 and 2, and any other value takes
     * the default branches.
     */
    private int type;

    /**
     * May be null, in which case delete taps are dropped after the permission check.
     */
    private RecyclerViewListener listener;

    /**
     * Stays -1 until a context menu is built on a type 2 row, then holds that row's layout
     * position for reading back through getSelectedPosition.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Changing this flag shifts getItemCount by one but does not notify the RecyclerView by
     * itself.
     */
    protected boolean showSpace = false;

    public void setShowSpace(boolean showSpace) {
        this.showSpace = showSpace;
    }

    @Override
    public int getItemCount() {
        // Example: 5 coupons with showSpace true report 6 positions, where 0 to 4 are coupons and
        // 5 is the spacer.
        return super.getItemCount() + (showSpace ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Continuing the example, position 5 equals getItemCount() - 1 and returns the space
        // ordinal, while positions 0 to 4 return the coupon ordinal.
        if (showSpace && position == getItemCount() - 1) {
            return COUPON_ITEM_TYPE.ITEM_TYPE_SPACE.ordinal();
        } else {
            return COUPON_ITEM_TYPE.ITEM_TYPE_COUPON.ordinal();
        }
    }

    public CouponAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than the coupon ordinal gets the spacer layout.
        if (viewType == COUPON_ITEM_TYPE.ITEM_TYPE_COUPON.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_coupon, viewGroup, false);
            return new CouponViewHolder(view, this);
        } else {
            View view = layoutInflater.inflate(R.layout.item_space_view, viewGroup, false);
            return new ViewSpaceHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Spacer holders have nothing to bind. bind returns early itself if getItem yields null.
        if (viewHolder instanceof CouponViewHolder) {
            ((CouponViewHolder) viewHolder).bind(getItem(position));
        }
    }

    /**
     * The view type ints are these constants' ordinals, so reordering the constants changes what
     * getItemViewType returns.
     */
    public enum COUPON_ITEM_TYPE {
        ITEM_TYPE_COUPON,
        ITEM_TYPE_SPACE
    }

    /**
     * 底部空view布局
     */
    public static class ViewSpaceHolder extends RecyclerView.ViewHolder {

        public ViewSpaceHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds one coupon row. It registers itself as the row's context-menu listener and calls back
     * into the adapter for items, context, type and listener.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder implements
            View.OnCreateContextMenuListener {

        private CouponAdapter adapter;

        SimpleTagImageView couponImage;

        TextView couponName;

        TextView couponStatus;

        TextView couponContent;

        TextView hasUseText;

        TextView oldPriceText;

        TextView currentPriceText;

        SwipeLayout swipeLayout;

        View manageRightLayout;

        SimpleTagImageView purchaseTag;

        CouponViewHolder(View itemView, CouponAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // Without this registration, onCreateContextMenu would never run on a long press of
            // the row.
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            // Only type 2 lists get the delete entry (group 0, id 0, order 0). The row's layout
            // position is stored at that moment so the chosen coupon can be read back through
            // getSelectedPosition.
            if (adapter.getType() == 2) {
                menu.add(0, 0, 0, R.string.delete);
                adapter.setSelectedPosition(getLayoutPosition());
            }
        }

        /**
         * Fills the row from one Coupon. A null coupon returns at once, leaving a recycled row
         * with its previous content. The name, content and used-amount texts are only set when
         * their source is non-empty, so those views may also keep old text.
         */
        public void bind(Coupon coupon) {
            if (coupon == null)
                return;
            // Only the first detail picture is used. An empty first URL cancels any pending
            // Picasso load into couponImage, and a missing or empty list falls back to
            // ic_pic_default.
            if (coupon.detailPicUrls != null && coupon.detailPicUrls.size() > 0) {
                String imageUrl = coupon.detailPicUrls.get(0);
                if (StringHelper.isNotEmpty(imageUrl))
                    Picasso.with(adapter.mContext).load(imageUrl)
                            .placeholder(R.drawable.ic_pic_default).error(R.drawable.ic_pic_default).into(couponImage);
                else
                    Picasso.with(adapter.mContext).cancelRequest(couponImage);
                    couponImage.setImageResource(R.drawable.ic_pic_default);
            } else
                couponImage.setImageResource(R.drawable.ic_pic_default);

            // The tag shows the same label as couponStatus. A status outside 0 to 4 gives an empty
            // tag text.
            couponImage.setTagText(statusText(coupon.status));

            // The value 0 means no colour was chosen. Statuses 3 and 4 both get coupon_outdate,
            // and every other status takes the setTagWidth(0) branch.
            int color = 0;

            if (coupon.status == 3) {
                color = R.color.coupon_outdate;
            } else if (coupon.status == 4) {
                color = R.color.coupon_outdate;
            }

            if (color != 0) {
                couponImage.setTagBackgroundColor(adapter.mContext.getResources()
                        .getColor(color));
            } else {
                couponImage.setTagWidth(0);
            }

            // The shop/mall line is written only when both names are non-empty. They fill the two
            // slots of tip_coupon_shop_mall_format, in that order.
            if (StringHelper.isNotEmpty(coupon.shopName) && StringHelper.isNotEmpty(coupon.mallName)) {
                couponName.setText(String.format(adapter.mContext.getString(R.string.tip_coupon_shop_mall_format), coupon.shopName, coupon.mallName));
            }

            if (StringHelper.isNotEmpty(coupon.title)) {
                couponContent.setText(coupon.title);
            }
            if (StringHelper.isNotEmpty(coupon.usedAmount))
                hasUseText.setText(String.format(adapter.mContext.getString(R.string.tips_has_use_format), coupon.usedAmount));

            couponStatus.setText(statusText(coupon.status));

            // Both prices are first rendered with two decimals, for example 12.5 becomes "12.50",
            // and then put into commodity_price_format. currentPriceText, which shows
            // originalPrice, gets the strike-through flag.
            oldPriceText.setText(String.format(adapter.mContext.getString(R.string.commodity_price_format), String.format("%.2f", coupon.currentPrice)));
            currentPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            currentPriceText.setText(String.format(adapter.mContext.getString(R.string.commodity_price_format), String.format("%.2f", coupon.originalPrice)));


            // Both branches pass false, so swiping is off for every adapter type.
            if (adapter.getType() == 1) {
                swipeLayout.setSwipeEnabled(false);
            } else {
                swipeLayout.setSwipeEnabled(false);
            }

            // The purchase tag is visible only when ifLimit is true. Otherwise it is GONE, so it
            // takes no layout space.
            if (coupon.ifLimit)
                purchaseTag.setVisibility(View.VISIBLE);
            else
                purchaseTag.setVisibility(View.GONE);


        }

        /**
         * Tapping the card behaves exactly like tapping the review area.
         */
        void onDetailClick() {
            //点击整个view进入预览
            onReviewClick();
        }

        /**
         * Without coupon permission, a single-button notice is shown and nothing else happens.
         * Otherwise the row's layout position goes to the listener's onCountChanged, and this
         * method does nothing more.
         */
        void onDeleteClick() {
            if (!Utils.hasCouponPermission()) {
                new MaterialDialog.Builder(adapter.mContext)
                        .content(R.string.coupon_manage_not_right)
                        .positiveText(R.string.tips_sure)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        }).show();
                return;
            }
            if (adapter.listener != null) {
                adapter.listener.onCountChanged(getLayoutPosition());
            }
        }

        /**
         * Returns quietly when the item is missing or its couponId is empty, so such rows open
         * nothing.
         */
        void onReviewClick() {

            Coupon couponData = adapter.getItem(getPosition());
            if (couponData == null)
                return;
            if (!StringHelper.isNotEmpty(couponData.couponId))
                return;

            // For type 1 lists, couponId 42 puts 42 into the id parameter of FORMAT_URL, and
            // WebDetailActivity opens it with the share menu hidden. All other types fall through
            // to the native preview with the raw id.
            if (adapter.type == 1) {
                Intent intent = new Intent(adapter.mContext, WebDetailActivity.class);
                intent.putExtra("url", String.format(FORMAT_URL, couponData.couponId));
                intent.putExtra("isShowShareMenu", false);
                adapter.mContext.startActivity(intent);
                return;
            }

            //进入原生预览
            Intent intent = new Intent(adapter.mContext, CouponPreviewActivity.class);
            intent.putExtra("id", couponData.couponId);
            adapter.mContext.startActivity(intent);
        }

        /**
         * Two gates come before the detail screen. Missing coupon permission shows a notice, and
         * so does a coupon whose isDyyCoupon() is true. Only coupons that pass both start
         * CouponDetailActivity, with the adapter's type and the couponId as extras.
         */
        void onManageClick() {
            if (!Utils.hasCouponPermission()) {
                new MaterialDialog.Builder(adapter.mContext)
                        .content(R.string.coupon_manage_not_right)
                        .positiveText(R.string.tips_sure)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        }).show();
                return;
            }

            Coupon coupon = adapter.getItem(getLayoutPosition());
            if (coupon == null)
                return;
            LogUtils.d("fl_manage", "couponId=" + coupon.couponId);
            if (coupon.isDyyCoupon()) {
                LogUtils.d("fl_manage", "大运营 优惠券 没有权限");
                new MaterialDialog.Builder(adapter.mContext)
                        .content(R.string.coupon_manage_not_right)
                        .positiveText(R.string.tips_sure)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        }).show();
            } else {
                Intent intent = new Intent(adapter.mContext, CouponDetailActivity.class);
                intent.putExtra("type", adapter.getType());
                intent.putExtra("id", coupon.couponId);
                adapter.mContext.startActivity(intent);
            }

        }

        /**
         * Type 2 lists show only the coupon_up_line_share notice. Other types build a ShareParam
         * from the tapped coupon and open ShareDialogView with it.
         */
        void onShareClick() {
            if (adapter.getType() == 2) {
                new MaterialDialog.Builder(adapter.mContext)
                        .content(R.string.coupon_up_line_share)
                        .positiveText(R.string.tips_sure)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        }).show();
            } else {
                Coupon coupon = adapter.getItem(getPosition());
                if (coupon == null)
                    return;
                ShareParam param = new ShareParam();
                param.title = coupon.title;
                param.id = coupon.couponId;
                param.type = "activities";
                // groupon_price receives currentPrice and then title as its two arguments.
                param.description = String.format(adapter.mContext.getString(R.string.groupon_price), coupon.currentPrice, coupon.title);

                // linkUrl is set only when the coupon has at least one detail picture. Otherwise
                // it keeps whatever ShareParam starts with.
                if (coupon.detailPicUrls != null && coupon.detailPicUrls.size() > 0) {
                    param.linkUrl = coupon.detailPicUrls.get(0);
                }
                param.imageUrl = String.format(FORMAT_URL, coupon.couponId);
                LogUtils.d("Coupon ShareParam", "mShareParam------------->>>" + param.toJson());
                new ShareDialogView(adapter.mContext).showDialog(param);
            }
        }

        /**
         * Maps the statuses 0 through 4 to fixed labels. Any other value, such as 5 or -1, returns
         * the empty string.
         */
        private String statusText(int status) {
            String text = "";
            if (status == 0)
                text = "\u5ba1\u6838\u4e2d";
            else if (status == 1)
                text = "\u5df2\u4e0a\u7ebf";
            else if (status == 2)
                text = "\u5df2\u4f7f\u7528";
            else if (status == 3)
                text = "\u5df2\u8fc7\u671f";
            else if (status == 4)
                text = "\u5df2\u4e0b\u7ebf";
            return text;
        }

    }


}
