/*
 * Edits the activity price and stock of each specification of a commodity and reports whether any
 * spec has both set. Each CommoditySpecHolder shows one CommoditySpec and opens a dialog that
 * changes its activityPrice or activityStock in place, with -1 meaning unset. The head holder's
 * batch dialog stores one price and one stock on the adapter, and applyActivityToAll copies them
 * to every spec. While rows bind, holders add or remove their position in activePositions.
 * updateFillState turns a change between empty and non-empty into a FillSpecEvent posted on the
 * default EventBus. Limits come from each spec's specOriginalPrice and specStock strings, parsed
 * at each check.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.event.FillSpecEvent;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;

public class CommoditySpecAdapter extends BaseMultipleItemAdapter<CommoditySpec> {
    /**
     * Batch stock waiting to be copied by applyActivityToAll, using the same -1 unset marker as
     * the specs. If the batch dialog fills only the price, applying still writes this stock into
     * every spec: -1 unless an earlier batch set it.
     */
    private int activityStock = -1;
    /**
     * Batch price, with -1 for unset, copied the same way as activityStock.
     */
    private double activityPrice = -1;
    /**
     * Layout positions of rows whose spec has both activity price and stock set. It is updated
     * only while rows bind or dialogs confirm, so it reflects only rows that have been bound.
     */
    HashSet<Integer> activePositions;
    /**
     * Last fill state posted, so an event is sent only when the state changes.
     */
    private boolean filled;

    public CommoditySpecAdapter(Context mContext) {
        super(mContext);
        headerCount = 1;
        activePositions = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadHolder(ViewGroup headParent) {
        return new CommoditySpecHeadHolder(layoutInflater.inflate(R.layout.item_commodity_spec_list_head, headParent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup itemParent) {
        return new CommoditySpecHolder(layoutInflater.inflate(R.layout.item_commodity_spec_list, itemParent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateExtraHolder(ViewGroup footParent) {
        return null;
    }

    /**
     * Only spec rows need binding, because the head holder has no data-dependent views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommoditySpecHolder) {
            CommoditySpecHolder h = (CommoditySpecHolder) holder;
            h.bind(position);
        }
    }

    public void setActivityStock(int activityStock) {
        this.activityStock = activityStock;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    /**
     * Overwrites both values on every spec even when the batch dialog filled only one, then
     * redraws the rows; their binds recompute activePositions. Batch price 9.9 with batch stock
     * still -1 makes every price 9.9 and every stock unset.
     */
    public void applyActivityToAll() {
        for (CommoditySpec item : getItems()) {
            item.activityPrice = activityPrice;
            item.activityStock = activityStock;
        }
        notifyDataSetChanged();
    }

    public static class CommoditySpecHolder extends RecyclerView.ViewHolder {
        TextView tvSpecDetail;
        TextView tvPrice;
        TextView tvStock;

        private CommoditySpec spec;
        private final CommoditySpecAdapter adapter;

        public CommoditySpecHolder(View itemView, CommoditySpecAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * A null spec from getItemOrNull leaves the row as it was. Price is updated before stock,
         * so the stock pass, which runs last, settles whether this row stays in activePositions.
         */
        public void bind(int position) {
            spec = adapter.getItemOrNull(position);
            if (spec != null) {
                String spec_name = "";
                for (SpecColumn col : spec.specColumnValues) {
                    spec_name = spec_name.concat(col.getParam());
                }
                tvSpecDetail.setText(spec_name);
                updatePriceView();
                updateStockView();
            }
        }

        /**
         * Shows the formatted price in primary_text color, or the set-price prompt in color_999999
         * when the price is -1. A row is added only when stock is also set, and an unset price
         * removes it. With a price but no stock, the set is left for updateStockView to adjust.
         * Each call ends in updateFillState, so a dialog edit can post a FillSpecEvent at once.
         */
        private void updatePriceView() {
            int color777 = adapter.mContext.getResources().getColor(R.color.color_999999);
            int color444 = adapter.mContext.getResources().getColor(R.color.primary_text);
            if (spec.activityPrice != -1) {
                tvPrice.setText(String.format(adapter.mContext.getString(R.string.tip_money_format), spec.activityPrice));
                tvPrice.setTextColor(color444);
                if (spec.activityStock != -1)
                    adapter.activePositions.add(getLayoutPosition());
            } else {
                tvPrice.setText(adapter.mContext.getString(R.string.text_set_activity_price));
                tvPrice.setTextColor(color777);
                adapter.activePositions.remove(getLayoutPosition());
            }
            adapter.updateFillState();
        }

        /**
         * Mirrors updatePriceView for stock: it shows the number or the set-count prompt, and adds
         * the row only when the price is set too. Together the two methods keep a row in
         * activePositions exactly when both values differ from -1.
         */
        private void updateStockView() {
            int color777 = adapter.mContext.getResources().getColor(R.color.color_999999);
            int color444 = adapter.mContext.getResources().getColor(R.color.primary_text);
            if (spec.activityStock != -1) {
                tvStock.setText(String.valueOf(spec.activityStock));
                tvStock.setTextColor(color444);
                if (spec.activityPrice != -1)
                    adapter.activePositions.add(getLayoutPosition());
            } else {
                tvStock.setText(adapter.mContext.getString(R.string.text_set_activity_num));
                tvStock.setTextColor(color777);
                adapter.activePositions.remove(getLayoutPosition());
            }
            adapter.updateFillState();
        }

        /**
         * 显示活动价格对话框
         */
        void showPriceDialog() {
            View contentView = View.inflate(adapter.mContext, R.layout.material_dialog_edit_text3, null);
            final EditText input = (EditText) contentView.findViewById(R.id.et_activity_price);
            final TextView tvStockPrice = (TextView) contentView.findViewById(R.id.tv_stock_price);
            // The formatted text must contain '元' after index 2. The accent-colored span runs from
            // index 2 up to the first occurrence of that character.
            String stockPriceStr = String.format(adapter.mContext.getString(R.string.text_stock_price), spec.specOriginalPrice);
            SpannableString s = new SpannableString(stockPriceStr);
            s.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.accent)), 2,
                    stockPriceStr.indexOf("元"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStockPrice.setText(s);
            new MaterialDialog.Builder(adapter.mContext)
                    .title(adapter.mContext.getString(R.string.text_set_price))
                    .positiveText(adapter.mContext.getString(R.string.tips_sure))
                    .positiveColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .negativeText(adapter.mContext.getString(R.string.cancel))
                    .negativeColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .cancelable(true)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // An empty input resets the price to -1. Otherwise the text must parse
                            // as a double from 0 up to the spec's original price. Out-of-range
                            // values only show a toast and keep the old price. With original price
                            // "50", 49.5 is stored while 60 and -1 are refused. The view is
                            // redrawn in every case.
                            if (StringHelper.isNotEmpty(StringHelper.getEditTextString(input))) {
                                double activityPrice;
                                try {
                                    activityPrice = Double.valueOf(StringHelper.getEditTextString(input));
                                } catch (NumberFormatException e) {
                                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.text_param_error));
                                    updatePriceView();
                                    return;
                                }
                                if (activityPrice < 0) {
                                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_input_price_min));
                                } else if (activityPrice > Double.valueOf(spec.specOriginalPrice)) {
                                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_input_count_big_max));
                                } else {
                                    spec.activityPrice = activityPrice;
                                }
                            } else {
                                spec.activityPrice = -1;
                            }
                            updatePriceView();
                        }
                    }).customView(contentView, false).show();
        }

        /**
         * 显示活动库存对话框
         */
        void showStockDialog() {
            View contentView = View.inflate(adapter.mContext, R.layout.material_dialog_edit_text4, null);
            final EditText input = (EditText) contentView.findViewById(R.id.et_activity_price);
            final TextView tvStockPrice = (TextView) contentView.findViewById(R.id.tv_stock_price);
            // Same span rule as the price dialog, but the span starts at index 4 and ends at the
            // first '件' of the formatted stock text.
            String stockPriceStr = String.format(adapter.mContext.getString(R.string.text_stock_num), spec.specStock);
            SpannableString s = new SpannableString(stockPriceStr);
            s.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.accent)), 4,
                    stockPriceStr.indexOf("件"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStockPrice.setText(s);
            new MaterialDialog.Builder(adapter.mContext)
                    .title(adapter.mContext.getString(R.string.text_set_stock))
                    .positiveText(adapter.mContext.getString(R.string.tips_sure))
                    .positiveColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .negativeText(adapter.mContext.getString(R.string.cancel))
                    .negativeColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .cancelable(true)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // An empty input resets stock to -1. Otherwise the value must be at
                            // least 1 and at most the spec's stock, compared as doubles. With
                            // specStock "20", 0 and 21 are refused with a toast and 20 is stored.
                            if (StringHelper.isNotEmpty(StringHelper.getEditTextString(input))) {
                                int activityStock = Integer.parseInt(StringHelper.getEditTextString(input));
                                if (activityStock < 1) {
                                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_input_stock_min));
                                } else if (activityStock > Double.valueOf(spec.specStock)) {
                                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_input_stock_big_max));
                                } else {
                                    spec.activityStock = activityStock;
                                }
                            } else {
                                spec.activityStock = -1;
                            }
                            updateStockView();
                        }
                    }).customView(contentView, false).show();
        }
    }

    /**
     * Header row with the batch-set button. It keeps the adapter so it can read all specs and
     * store the batch values.
     */
    public static class CommoditySpecHeadHolder extends RecyclerView.ViewHolder {
        private final CommoditySpecAdapter adapter;

        void onBatchSetClick(){
            showBatchSetDialog();
        }

        /**
         * Limits are the lowest specStock and the lowest specOriginalPrice over all specs, so the
         * batch values fit every spec. Both start from 99999999, which stays the cap for an empty
         * list. Stocks "5" and "8" with prices "10" and "12" give limits 5 and 10.
         */
        private void showBatchSetDialog() {
            List<CommoditySpec> items = adapter.getItems();
            int maxStock = 99999999;
            double maxPrice = 99999999;
            for (CommoditySpec item : items) {
                if (Integer.parseInt(item.specStock) < maxStock)
                    maxStock = Integer.parseInt(item.specStock);
                if (Double.parseDouble(item.specOriginalPrice) < maxPrice)
                    maxPrice = Double.parseDouble(item.specOriginalPrice);
            }
            final int finalMaxStock = maxStock;
            final double finalMaxPrice = maxPrice;
            View contentView = View.inflate(adapter.mContext, R.layout.material_dialog_edit_text5, null);
            final EditText priceInput = (EditText) contentView.findViewById(R.id.et_activity_price);
            final EditText stockInput = (EditText) contentView.findViewById(R.id.et_activity_stock);
            new MaterialDialog.Builder(adapter.mContext)
                    .title(adapter.mContext.getString(R.string.text_set_stock))
                    .positiveText(adapter.mContext.getString(R.string.tips_sure))
                    .positiveColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .negativeText(adapter.mContext.getString(R.string.cancel))
                    .negativeColor(adapter.mContext.getResources().getColor(R.color.normal_text))
                    .cancelable(true)
                    .autoDismiss(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        // autoDismiss is off so a refused entry keeps the dialog open, so each
                        // button dismisses the dialog explicitly.
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // With both fields empty, the dialog just closes and the adapter's
                            // batch values stay unchanged.
                            if (StringHelper.isEmpty(StringHelper.getEditTextString(priceInput)) && StringHelper.isEmpty(StringHelper.getEditTextString(stockInput))) {
                                dialog.dismiss();
                            } else if (StringHelper.isNotEmpty(StringHelper.getEditTextString(stockInput)) && Integer.parseInt(StringHelper.getEditTextString(stockInput)) > finalMaxStock &&
                                    StringHelper.isNotEmpty(StringHelper.getEditTextString(priceInput)) && Double.parseDouble(StringHelper.getEditTextString(priceInput)) > finalMaxPrice) {
                                // Reached only when both values are entered and both exceed their
                                // limits. A single over-limit value is caught by the checks below.
                                ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.text_param_error));
                                return;
                            } else {
                                if (StringHelper.isNotEmpty(StringHelper.getEditTextString(stockInput))) {
                                    int activityStock = Integer.parseInt(StringHelper.getEditTextString(stockInput));
                                    // With limit 5, input 6 shows a toast and keeps the dialog
                                    // open.
                                    if (activityStock > finalMaxStock) {
                                        ToastHelper.showToastRes(adapter.mContext, R.string.tips_input_stock_big_max);
                                        return;
                                    }
                                    // Stored on the adapter before the price is checked. A price
                                    // refused below still leaves this stock in place for a later
                                    // confirm, and nothing reaches the specs until
                                    // applyActivityToAll.
                                    adapter.setActivityStock(activityStock);
                                }
                                if (StringHelper.isNotEmpty(StringHelper.getEditTextString(priceInput))) {
                                    double activityPrice;
                                    try {
                                        activityPrice = Double.parseDouble(StringHelper.getEditTextString(priceInput));
                                    } catch (NumberFormatException e) {
                                        ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.text_param_error));
                                        return;
                                    }
                                    if (activityPrice > finalMaxPrice) {
                                        ToastHelper.showToastRes(adapter.mContext, R.string.tips_input_price_big_max);
                                        return;
                                    }
                                    adapter.setActivityPrice(activityPrice);
                                }

                                // Dismisses and copies only after every entered value has passed.
                                // A field left empty keeps the adapter's earlier batch value,
                                // which applyActivityToAll still copies.
                                dialog.dismiss();
                                adapter.applyActivityToAll();
                            }
                        }
                    }).customView(contentView, false).show();
        }

        public CommoditySpecHeadHolder(View itemView, CommoditySpecAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

    }

    /**
     * Posts FillSpecEvent(true) when activePositions goes from empty to non-empty, and
     * FillSpecEvent(false) when it empties again. The filled flag blocks repeats, so binding ten
     * complete rows posts true only once.
     */
    private void updateFillState() {
        if (activePositions.size() > 0 && !filled) {
            EventBus.getDefault().post(new FillSpecEvent(true));
            filled = true;
        }
        if (activePositions.size() == 0 && filled) {
            EventBus.getDefault().post(new FillSpecEvent(false));
            filled = false;
        }
    }
}
