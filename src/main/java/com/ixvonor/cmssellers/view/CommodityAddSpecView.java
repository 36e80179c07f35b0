/*
 * Builds an edit form for one commodity spec: a price field and one text field per spec column,
 * rebuilt each time bindSpec gets a spec. The view keeps the bound CommoditySpec object itself.
 * validate parses and checks the price and the required columns and stores the parsed price.
 * getCommoditySpec writes that price and the entered values back into the same object, so validate
 * must run first; otherwise the price is an older parse or 0.0.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.util.ArrayList;

public class CommodityAddSpecView extends FrameLayout {
    private static final String TAG=CommodityAddSpecView.class.getSimpleName();

    MaterialEditText priceEditText;
    LinearLayout specContainer;

    /**
     * One field per column of the bound spec, in column order; index i here is matched with index
     * i of specColumnValues.
     */
    private ArrayList<MaterialEditText> specEditTexts =new ArrayList<MaterialEditText>();
    /**
     * Set only by validate and read by getCommoditySpec.
     */
    private double priceValue;
    private CommoditySpec spec;

    public CommodityAddSpecView(Context context) {
        this(context, null);
    }

    public CommodityAddSpecView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityAddSpecView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(
                R.layout.include_add_commodity_specification_view, this, true);
        // An inflate that attaches to this returns this view itself, so inject(v) fills this
        // instance's priceEditText and specContainer.
        ButterKnife.inject(v);
    }
    private void addSpecViews(ArrayList<SpecColumn> columns, boolean isEdit) {
        // A null or empty column list removes the previous spec fields and adds none.
        specEditTexts.clear();
        // keep the first child (price field), drop the previous spec fields
        int removeCount=specContainer.getChildCount();
        if (removeCount>1) {
            // removeViews requests a layout itself, even when no fields are added below.
            specContainer.removeViews(1, removeCount-1);
        }
        if (columns != null && columns.size() > 0) {

            LogUtils.d(TAG, "addSpecView --> size = " + columns.size());
            for (SpecColumn column : columns) {
                // The row is inflated without a parent, so its root loses its layout attributes,
                // and addView below gives it the container's default params.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.include_material_edit_text, null, false);
                MaterialEditText editText = (MaterialEditText) v.findViewById(R.id.et_name);
                editText.setFloatingLabelText(String.format(getContext().getString(R.string.tips_input_message), column.columnName));
                // Example: a required column named Size gets the hint Size followed by the
                // must-input suffix.
                String hintMsg = column.columnName + (column.isRequired ? getResources().getString(R.string.hint_helper_must_input) : getResources().getString(R.string.hint_helper_optional_input));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setHint(hintMsg);
                // Old values are filled in only in edit mode and only when they are not empty;
                // otherwise the field starts blank with its hint.
                if (isEdit && StringHelper.isNotEmpty(column.columnValue)) {
                    editText.setText(column.columnValue);
                }
                specEditTexts.add(editText);
                specContainer.addView(v);
            }
        }
    }
    /**
     * A null spec is ignored, and the earlier spec and fields stay in place.
     */
    public void bindSpec(CommoditySpec spec,final boolean isEdit) {
        if (spec != null) {
            this.spec = spec;
            LogUtils.d(TAG, "bindSpecData --> " + spec.toJson());
            priceEditText.setText(spec.specCurrentPrice);
            addSpecViews(this.spec.specColumnValues, isEdit);
        }
    }
    public boolean validate() {
        boolean isPass = false;
        if (spec != null) {
            priceValue=StringHelper.parseDoubleTruncated(StringHelper.getEditTextString(priceEditText));
            LogUtils.d(TAG,"mPriceDouble -- " + priceValue);
            // A rejected price shows a toast and leaves isPass false.
            if (!StringHelper.isLessThanTenMillion(priceValue)) {
                ToastHelper.showBriefToastRes((Activity) getContext(), R.string.tips_price);
            } else {
                if (specEditTexts!=null){
                    // Stops at the first required column whose field is empty, names that column
                    // in a toast and returns false; optional columns may stay empty.
                    for (int i=0;i<specEditTexts.size();i++){
                        if (spec.specColumnValues.get(i).isRequired&&StringHelper.isEditTextEmpty(specEditTexts.get(i))){
                            if (getContext() instanceof Activity) {
                                ToastHelper.showBriefToast((Activity)getContext(), String.format(getContext().getString(R.string.commodity_spec_error),spec.specColumnValues.get(i).columnName));
                            }
                            return isPass;
                        }
                    }
                }
                isPass = true;
            }
        }
        return isPass;
    }
    public CommoditySpec getCommoditySpec() {
        if (spec != null) {
            // Whenever a spec is bound, its stock is overwritten with 99.
            spec.specStock = "99";
            // Original and current price get the same text, e.g. priceValue 12.5 becomes "12.5";
            // an empty price field sets both to null.
            if (!StringHelper.isEditTextEmpty(priceEditText)) {
                spec.specOriginalPrice = String.valueOf(priceValue);
            }else{
                spec.specOriginalPrice = null;
            }
            if (!StringHelper.isEditTextEmpty(priceEditText)) {
                spec.specCurrentPrice = String.valueOf(priceValue);
            }else{
                spec.specCurrentPrice=null;
            }
            if ((specEditTexts!=null)&&(spec.specColumnValues!=null)){
                for (int i=0;i<specEditTexts.size();i++){
                    // An empty field leaves the column's earlier value as it was instead of
                    // clearing it.
                    if (!StringHelper.isEditTextEmpty(specEditTexts.get(i))){
                        spec.specColumnValues.get(i).columnValue=StringHelper.getEditTextString(specEditTexts.get(i));
                    }
                }
            }
        }
        return spec;
    }
    @Override
    public boolean equals(Object o) {
        // Views are equal only when this one has a bound spec and CommoditySpec.equals accepts the
        // other's spec; a view without a spec equals nothing, not even itself.
        if (o instanceof CommodityAddSpecView) {
            if (spec != null) {
                return spec.equals(((CommodityAddSpecView) o).spec);
            }
        }
        return false;
    }
}
