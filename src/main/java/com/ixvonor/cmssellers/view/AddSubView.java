/*
 * A quantity picker with a minus image, a number text and a plus image, keeping currentCount
 * between 1 and maxCount. Taps and the number dialog change the count and then call the listener.
 * setCurrentCount and setMaxCount change it without notifying. Every change goes through
 * updateButtons, which picks the icons and the plus image's enabled state and rewrites the text.
 * That method dereferences the injected view fields, so nothing may call it before init has
 * injected them.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

/**
 * 选择商品数量规格试图
 */
public class AddSubView extends FrameLayout {
    /**
     * Assigned by the injector during init and null before that.
     */
    ImageView subImage;
    TextView numberText;
    ImageView addImage;
    private OnAddOrSubViewClickListener clickListener;

    /**
     * Starts at 0, so until setMaxCount is called increaseCount never changes anything and both
     * icons show as disabled.
     */
    private long maxCount = 0;//最大值
    private long currentCount = 1;//当前值

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }

    /**
     * The layout is inflated without a parent and its fields are injected before it is added.
     * updateButtons must run after the injection because it touches the fields.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_select_number_view, null, false);
        ButterKnife.inject(this, view);
        addView(view);
        updateButtons();
    }

    /**
     * Clamps only from above and does not call the listener. With maxCount 5, setCurrentCount(8)
     * stores 5. A value of 0 or a negative value is kept as given.
     */
    public void setCurrentCount(long currentCount){
        this.currentCount = currentCount;

        if (this.currentCount > maxCount){
            this.currentCount = maxCount;
        }

        updateButtons();

    }

    /**
     * currentCount is not re-clamped here. If currentCount is 7 and the max becomes 3, the text
     * still shows 7.
     */
    public void setMaxCount(long maxCount){
        this.maxCount = maxCount;
        updateButtons();
    }

    public void setOnAddOrSubViewClickListener(OnAddOrSubViewClickListener listener){
        clickListener = listener;
    }

    /**
     * Stops at 1. The listener is called only when the value actually changed.
     */
    void decreaseCount() {
        if (currentCount > 1) {
            currentCount--;
            updateButtons();
            if (clickListener != null){
                clickListener.onCountChanged(currentCount);
            }
        }
    }


    /**
     * Bounded here only by maxCount. The 999 cap comes from updateButtons disabling the plus
     * image, which blocks its clicks.
     */
    void increaseCount() {
        if (currentCount < maxCount){
            currentCount++;
            updateButtons();
            if (clickListener != null){
                clickListener.onCountChanged(currentCount);
            }
        }
    }



    /**
     * Opens a dialog with an EditText. The count changes only when the user confirms a value that
     * passes every check, and each rejection shows a toast. For example, with maxCount 2000, an
     * input of 1500 is refused as over 999, while 2000 is accepted because the 999 check needs a
     * value below maxCount. With maxCount 500, an input of 600 is refused as over stock.
     */
    void showOrderNumberDialog(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.material_dialog_edit_text, null);
        final EditText et_add_order_number = (EditText) view.findViewById(R.id.et_add_order_number);

        new MaterialDialog.Builder(getContext())
                .title(getContext().getString(R.string.please_input_order_number))
                .positiveText(getContext().getString(R.string.tips_sure))
                .negativeText(getContext().getString(R.string.cancel))
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (StringHelper.isEmpty(StringHelper.getEditTextString(et_add_order_number))) {
                            ToastHelper.showBriefToastRes((Activity) getContext(), R.string.order_number_not_change);
                        }
                        if (StringHelper.isNotEmpty(StringHelper.getEditTextString(et_add_order_number))) {
                            // Runs only for non-empty text. It needs digits; any other text makes
                            // parseLong throw.
                            long buyNumer = Long.parseLong(StringHelper.getEditTextString(et_add_order_number));

                            if (buyNumer < 1) {
                                ToastHelper.showBriefToastRes((Activity) getContext(), R.string.order_number_min);
                            }
                            else {
                                if (buyNumer > maxCount) { //若大于库存
                                    ToastHelper.showBriefToastRes((Activity) getContext(), R.string.the_order_number_wrong);

                                    return;
                                }
                                if (buyNumer < maxCount
                                        && buyNumer > 999) { // 如果用户填写的数字小于库存，并且大于应用最大进货数(999件)，则提示超过应用的最大进货数
                                    ToastHelper.showBriefToastRes((Activity) getContext(), R.string.can_buy_max_number);
                                    return;
                                }
                                // The confirmed value is stored directly, skipping
                                // setCurrentCount's clamp, and the listener receives the same
                                // value.
                                currentCount = buyNumer;
                                updateButtons();

                                if (clickListener != null){
                                    clickListener.onCountChanged(buyNumer);
                                }
                            }

                        }

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .customView(view, false)
                .show();

        // show() does not wait for the user, so this refresh runs right away with the old count. A
        // confirmed value is redrawn inside onPositive.
        updateButtons();
    }


    /**
     * Chooses icons by case. With maxCount below 1, or with max and current both 1, both images
     * show disabled icons. At 1, plus is active and minus looks disabled. At maxCount or 999, plus
     * is disabled in both icon and enabled state, and minus is active. Otherwise both are active.
     * Example: maxCount 10 and current 10 disables plus. Only addImage's enabled flag is ever
     * toggled; the first two cases leave it as it was.
     */
    private void updateButtons(){

        if (maxCount < 1){
            addImage.setImageResource(R.drawable.ic_btn_add_disable);
            subImage.setImageResource(R.drawable.ic_btn_sub_disable);
        }else{
            if (maxCount == 1 && currentCount == 1){
                addImage.setImageResource(R.drawable.ic_btn_add_disable);
                subImage.setImageResource(R.drawable.ic_btn_sub_disable);
            }else{
                if (currentCount == 1){
                    addImage.setEnabled(true);
                    addImage.setImageResource(R.drawable.apply_add_btn_selector);
                    subImage.setImageResource(R.drawable.ic_btn_sub_disable);
                }else if(currentCount == maxCount || currentCount == 999){
                    addImage.setEnabled(false);
                    addImage.setImageResource(R.drawable.ic_btn_add_disable);
                    subImage.setImageResource(R.drawable.apply_sub_btn_selector);
                }else{
                    addImage.setEnabled(true);
                    addImage.setImageResource(R.drawable.apply_add_btn_selector);
                    subImage.setImageResource(R.drawable.apply_sub_btn_selector);
                }
            }
        }

        // The text is rewritten in every case.
        numberText.setText(String.valueOf(currentCount));

    }

    /**
     * Sets the enabled flags directly. The next updateButtons may change addImage's flag again.
     */
    public void setButtonsEnabled(boolean enabled){
        addImage.setEnabled(enabled);
        subImage.setEnabled(enabled);
        numberText.setEnabled(enabled);
    }

    /**
     * 增加或者少按键点击
     */
    public static interface OnAddOrSubViewClickListener{

        /**
         * Receives the new count after a minus tap, a plus tap or a confirmed dialog value. It is
         * not called for setCurrentCount or setMaxCount.
         */
        public void onCountChanged(long quantity);
    }

}
