/*
 * Shows transaction messages in a RecyclerView and turns a tap on a row into navigation to an
 * order detail or fund detail screen. The adapter inflates one row layout for each holder and
 * passes the item at each position to the holder's bind, which fills the text, the date, the order
 * number and an icon. Each holder keeps a reference to its adapter. On click it uses that
 * reference to read the current item by position and to start activities with the adapter's
 * context. openFundDetail maps the message's commission type onto the filter parameters that the
 * fund screen receives.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.im.domain.TransactionMessage;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class TransactionMessageAdapter extends BaseRecyclerViewAdapter<TransactionMessage>{
    public TransactionMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored. The holder is given this
        // adapter so its click handler can reach the item list and the context later.
        return new TransactionMessageViewHolder(layoutInflater.inflate(R.layout.item_transaction_message,parent,false),this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders of this type are bound; any other holder is left as it is.
        if (viewHolder instanceof TransactionMessageViewHolder){
            TransactionMessageViewHolder myHolder = (TransactionMessageViewHolder)viewHolder;
            myHolder.bind(getItem(position));
        }
    }

    static class TransactionMessageViewHolder extends RecyclerView.ViewHolder{

        TextView orderNumberView;

        TextView dateView;

        ImageView iconView;

        TextView messageView;

        TransactionMessageAdapter adapter;

        TransactionMessageViewHolder(View itemView,TransactionMessageAdapter adapter) {
            super(itemView);
            // Injection has to happen here, before any bind, because bind writes into these view
            // fields.
            ButterKnife.inject(this,itemView);
            this.adapter = adapter;
        }

        void openMessageDetail(){
            // The item is looked up at click time by the holder's current position rather than
            // kept from bind, so the click follows the row if the list has shifted.
            TransactionMessage message = adapter.getItem(getPosition());
            // Type "1" opens order detail only when an orderId is present. Type "4" opens fund
            // detail whether or not there is an orderId. Any other type, including null, does
            // nothing.
            if (StringHelper.isNotEmpty(message.orderId)){
                if ("1".equals(message.type)){  //订单详情
                    Intent openDetailIntent = new Intent(adapter.mContext, OrderDetailActivity.class);
                    openDetailIntent.putExtra("id",message.orderId);
                    adapter.mContext.startActivity(openDetailIntent);
                }else if ("4".equals(message.type)){ //资金明细
                    openFundDetail(message.commissionType);
                }
            }else{ //没有orderId
                if ("4".equals(message.type)){ //资金明细
                    openFundDetail(message.commissionType);
                }
            }
        }

        private void openFundDetail(String type){
            // The defaults are type 0, date "1" and status "0", and each known commission type
            // overrides type and sometimes date. For example, "4" gives type 6 with date "0",
            // while "2" gives type 1 and keeps date "1". An unknown or null value keeps all the
            // defaults.
            TradeBaseParam param = new TradeBaseParam();
            param.type = 0;
            param.date = "1";
            param.status = "0";
            if ("1".equals(type)){
                param.type = 0;
                param.date = "0";
            }else if ("2".equals(type)){
                param.type = 1;
            }else if ("3".equals(type)){
                param.type = 4;
            }else if ("4".equals(type)){
                param.type = 6;
                param.date = "0";
            }else if ("5".equals(type)){
                param.type = 3;
                param.date = "0";
            }
            Intent openFundDetailIntent = new Intent(adapter.mContext, FundDetailActivity.class);
            openFundDetailIntent.putExtra("data",param);
            adapter.mContext.startActivity(openFundDetailIntent);
        }

        public void bind(TransactionMessage message){
            // A null item writes nothing, so a recycled row keeps whatever it showed before.
            if (message != null){
                // Each text view is set to an empty string when its value is missing, so a
                // recycled row does not show the previous item's text.
                if (StringHelper.isNotEmpty(message.message)){
                    messageView.setText(message.message);
                }else {
                    messageView.setText("");
                }
                if (StringHelper.isNotEmpty(message.date)){
                    dateView.setText(message.date);
                }else{
                    dateView.setText("");
                }
                if (StringHelper.isNotEmpty(message.orderNumber)){
                    // The order number is placed into the tips_order_number format string from the
                    // app resources.
                    orderNumberView.setText(String.format(adapter.mContext.getString(R.string.tips_order_number),message.orderNumber));
                }else {
                    orderNumberView.setText("");
                }
                // Visibility is reset to VISIBLE on every bind.
                iconView.setVisibility(View.VISIBLE);
                if (StringHelper.isNotEmpty(message.image)){
                    // A remote image shows the default picture while it loads and if it fails.
                    Picasso.with(adapter.mContext).load(message.image).placeholder(R.drawable.ic_pic_default).error(R.drawable.ic_pic_default).into(iconView);
                }else {
                    // Without an image URL, commission types "1" to "4" each pick a local icon;
                    // any other value keeps the default picture.
                    int resId = R.drawable.ic_pic_default;
                    if ("1".equals(message.commissionType)){
                        resId = R.drawable.ic_img_trade_commision;
                    }else if ("2".equals(message.commissionType)){
                        resId = R.drawable.ic_img_reward_commision;
                    }else if ("3".equals(message.commissionType)){
                        resId = R.drawable.ic_img_check_commision;
                    }else if ("4".equals(message.commissionType)){
                        resId = R.drawable.ic_img_spread_commission;
                    }
                    // A pending load for this recycled view is cancelled first, so a late download
                    // for a previous item cannot overwrite the local icon.
                    Picasso.with(adapter.mContext).cancelRequest(iconView);
                    iconView.setImageResource(resId);
                }
            }
        }
    }
}
