/*
 * An editable form for one commodity specification: stock, original price and current price, plus
 * one text field per SpecColumn of the bound CommoditySpec. bindSpec has to be called first, since
 * it stores the spec, fills the fields and builds the column editors. validateInput checks the
 * input and caches the parsed stock and prices. getCommoditySpec then writes those cached values
 * and the column texts back into the same CommoditySpec object, so it relies on a prior successful
 * validateInput. Taps on the delete icon reach an OnDeleteViewListener, and equality compares the
 * bound specs.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import java.util.ArrayList;

public class CommoditySpecView extends FrameLayout {

    private final static String TAG = CommoditySpecView.class.getSimpleName();

    MaterialEditText stockEditText;
    MaterialEditText oldPriceEditText;
    MaterialEditText newPriceEditText;
    LinearLayout specViewContainer;
    ImageView deleteImageView;
    TextView specIndexTextView;

    //数据绑定
    private CommoditySpec commoditySpec;

    //当前位置
    private int specIndex;
    //验证数据缓存
    private String stock;
    /**
     * oldPrice and newPrice are set only by validateInput and read by getCommoditySpec; they stay
     * 0.0 until validation runs.
     */
    private double oldPrice;
    private double newPrice;
    //存储已有的规格列视图
    private ArrayList<MaterialEditText> editTexts = new ArrayList<>();

    //删除监听
    private OnDeleteViewListener deleteListener;

    public CommoditySpecView(Context context) {
        this(context, null);
    }

    public CommoditySpecView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommoditySpecView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View layout = LayoutInflater.from(context).inflate(R.layout.include_commodity_specification_view, this, true);
        // With attachToRoot true, inflate returns this view itself, so inject(layout) fills this
        // view's fields from its own children.
        ButterKnife.inject(layout);
    }


    public void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
        // Shown one-based: specIndex 0 is displayed as 1 in the text_spec_index format.
        specIndexTextView.setText(String.format(getResources().getString(R.string.text_spec_index),specIndex + 1));
    }

    /**
     * 设置删除回调
     */
    public void setOnDeleteViewListener(OnDeleteViewListener onDeleteViewListener) {
        this.deleteListener = onDeleteViewListener;
    }

    /**
     * 创建列视图
     */
    private void addSpecViews(ArrayList<SpecColumn> tempList, boolean setValue) {
        // A null or empty column list leaves the existing editors and the editTexts list
        // untouched.
        if (tempList == null || tempList.size() <= 0) {
            return;
        }
        // Only the list is reset; views already in specViewContainer are not removed here, so a
        // second call adds new rows after the old ones.
        editTexts.clear();
        LogUtils.d(TAG, "addSpecView --> size = " + tempList.size());
        for (SpecColumn specColumn : tempList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.include_material_edit_text, null, false);
            MaterialEditText materialEditText = (MaterialEditText) view.findViewById(R.id.et_name);
            materialEditText.setFloatingLabelText(String.format(getContext().getString(R.string.tips_input_message), specColumn.columnName));
            materialEditText.setHint(specColumn.columnName + (specColumn.isRequired ? getResources().getString(R.string.hint_helper_must_input) : getResources().getString(R.string.hint_helper_optional_input)));
            // Columns that do not need numbers switch to plain text input; the others keep the
            // input type from the layout.
            if (!specColumn.isNeedInputNum() ) {
                materialEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // With setValue false the editors stay blank even when a column value exists.
            if (setValue && StringHelper.isNotEmpty(specColumn.columnValue)) {
                materialEditText.setText(specColumn.columnValue);
            }
            // editTexts keeps the order of tempList, and validateInput and getCommoditySpec rely
            // on that order when they index specColumnValues by i.
            this.editTexts.add(materialEditText);
            specViewContainer.addView(view);
        }
    }

     /** 根据存在的数据绑定数据
     */
    public void bindSpec(CommoditySpec commoditySpec) {
        // A null argument is ignored and leaves any earlier bound spec in place.
        if (commoditySpec != null) {
            this.commoditySpec = commoditySpec;
            LogUtils.d(TAG, "bindSpecData --> " + commoditySpec.toJson());
            stockEditText.setText(commoditySpec.specStock);
            oldPriceEditText.setText(commoditySpec.specOriginalPrice);
            newPriceEditText.setText(commoditySpec.specCurrentPrice);
            // Passes true so the existing column values prefill the editors.
            addSpecViews(this.commoditySpec.specColumnValues, true);
        }
    }

    /** 验证数据
     */
    public boolean validateInput() {
        // Without a bound spec, validation fails and shows no message.
        if (commoditySpec != null) {
            stock = stockEditText.getText().toString().trim();
            // Stock is optional; when present, eight or more characters are rejected, so 9999999
            // passes and 10000000 fails.
            if (StringHelper.isNotEmpty(stock)) {//存在库存，并且库存长度大于等于8,提示不规范
                if (stock.length()>= 8)
                {
                    ToastHelper.showBriefToastRes((Activity) getContext(), R.string.tips_stock);
                    return false;
                }
            }


            // The original price is required; the toast appears only when the context is an
            // Activity, but false is returned either way.
            if (StringHelper.isEditTextEmpty(oldPriceEditText)) {
                if (getContext() instanceof Activity) {
                    ToastHelper.showBriefToastRes((Activity) getContext(), R.string.commodity_old_price_empty);
                }
                return false;
            } else {
                // The parsed value is cached in oldPrice for getCommoditySpec.
                oldPrice = StringHelper.parseDoubleTruncated(StringHelper.getEditTextString(oldPriceEditText));
                LogUtils.d(TAG, "mOldPriceDouble -- " + oldPrice);
                if (!StringHelper.isLessThanTenMillion(oldPrice)) {
                    ToastHelper.showBriefToastRes((Activity) getContext(), R.string.tips_price);
                    return false;
                }
            }
            // The current price is not checked for emptiness here; whatever parseDoubleTruncated
            // returns for its text is range-checked and cached.
            newPrice = StringHelper.parseDoubleTruncated(StringHelper.getEditTextString(newPriceEditText));
            LogUtils.d(TAG, "mNewPriceDouble -- " + newPrice);
            if (!StringHelper.isLessThanTenMillion(newPrice)) {
                ToastHelper.showBriefToastRes((Activity) getContext(), R.string.tips_price);
                return false;
            }

            if (editTexts != null) {
                for (int i = 0; i < editTexts.size(); i++) {
                    // Editor i is paired with specColumnValues entry i because addSpecViews built
                    // editTexts from that same list.
                    if (commoditySpec.specColumnValues.get(i).isRequired && StringHelper.isEditTextEmpty(editTexts.get(i))) {
                        if (getContext() instanceof Activity) {
                            ToastHelper.showBriefToast((Activity) getContext(), String.format(getContext().getString(R.string.commodity_spec_error), commoditySpec.specColumnValues.get(i).columnName));
                        }
                        return false;

                    }
                }
            }
            return true;
        }
        return false;
    }

    /** 获取视图中绑定的规格数据
     *
     * @return CommoditySpec
     */
    public CommoditySpec getCommoditySpec() {
        if (this.commoditySpec != null) {
            // An empty stock field is stored as "99"; otherwise the trimmed text cached by
            // validateInput is used, not the field's current text.
            if (!StringHelper.isEditTextEmpty(stockEditText)) {
                this.commoditySpec.specStock = String.valueOf(stock);
            } else {
                this.commoditySpec.specStock = "99";
            }
            if (!StringHelper.isEditTextEmpty(oldPriceEditText)) {
                // Writes the cached double, so a cached 10.0 becomes "10.0" and 12.5 becomes
                // "12.5".
                this.commoditySpec.specOriginalPrice = String.valueOf(oldPrice);
            } else {
                // Empty price fields are written back as null.
                this.commoditySpec.specOriginalPrice = null;
            }
            if (!StringHelper.isEditTextEmpty(newPriceEditText)) {
                this.commoditySpec.specCurrentPrice = String.valueOf(newPrice);
            } else {
                this.commoditySpec.specCurrentPrice = null;
            }
            if (editTexts != null && commoditySpec.specColumnValues != null) {
                for (int i = 0; i < editTexts.size(); i++) {
                    // An empty column editor leaves the existing columnValue unchanged rather than
                    // clearing it.
                    if (!StringHelper.isEditTextEmpty(editTexts.get(i))) {
                        this.commoditySpec.specColumnValues.get(i).columnValue = StringHelper.getEditTextString(editTexts.get(i));
                    }
                }
            }
        }
        // Returns the object given to bindSpec, changed in place, or null if bindSpec never
        // received a spec.
        return this.commoditySpec;
    }

    /**
     * Package-private so the generated injector can call it on a delete click.
     */
    void notifyDelete() {
        if (deleteListener != null) {
            deleteListener.onViewDeleted();
        }
    }

    public void setDeleteVisible(boolean enable) {
        // The flag is inverted before it is passed to ViewHelper.
        ViewHelper.setViewGoneOrVisible(deleteImageView,!enable);
    }

    @Override
    public boolean equals(Object o) {
        // Views are equal only when both are bound and their specs are equal; an unbound view is
        // unequal to every object, itself included.
        return o instanceof CommoditySpecView && commoditySpec != null && commoditySpec.equals(((CommoditySpecView) o).commoditySpec);
    }

    /**
     * 删除回调
     */
    public interface OnDeleteViewListener {
        /**
         * Takes no argument, so a listener has to know which view it was registered on.
         */
        public void onViewDeleted();
    }

}
