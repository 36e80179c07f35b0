/*
 * Shows a list of spec names followed by one extra add row, and lets the user delete names or
 * enter new ones through a dialog. getCount and getItemViewType together reserve the last position
 * for the add row, and tapping that row opens showDialog. The dialog's confirm button checks the
 * input against items and existingSpecs, using clickCount to carry state between taps. A name
 * matching an existing spec needs a second tap, which hands the text to RepeatStandSpecListener
 * instead of adding it. Dismissing the dialog resets clickCount and posts a hideSoftInput event.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加商品规格的Adapter
 */
public class AddCommoditySpecAdapter extends BaseAbstractAdapter<String> {

    /**
     * Confirm taps in the current dialog: 1 means the input is being validated, and 2 means a
     * standard-spec match was already shown. It is reset to 0 on empty input, on a duplicate, and
     * on dismiss.
     */
    private int clickCount = 0;
    /**
     * Names checked case-insensitively on the first confirm; a match shows tv_repeat_stand instead
     * of adding. When null or empty, this check is skipped.
     */
    private ArrayList<String> existingSpecs;
    /**
     * Used as the argument of the dialog title's format string and appended to the input hint.
     */
    private String specName;
    private RepeatStandSpecListener repeatStandSpecListener;
    /**
     * The dialog currently shown; the confirm and cancel listeners read this field when tapped,
     * and showDialog assigns it before any tap can happen.
     */
    private MaterialDialog dialog;

    public AddCommoditySpecAdapter(Context context) {
        super(context);
        // Starts with an empty list so getView and the confirm handler can use items before any
        // spec is added.
        this.items = new ArrayList<String>();
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setExistingSpecs(ArrayList<String> existingSpecs) {
        this.existingSpecs = existingSpecs;
    }

    /**
     * Returns the items field itself, so later edits made in the adapter show up in what the
     * caller holds.
     */
    public List<String> getSpecs() {
        return items;
    }

    public void setRepeatStandSpecListener(RepeatStandSpecListener
                                                   repeatStandSpecListener) {
        this.repeatStandSpecListener = repeatStandSpecListener;
    }

    public interface RepeatStandSpecListener {
        void onRepeatStandSpecSelected(String spec);
    }

    /**
     * The last position is always the add row; with a base count of 2, getCount is 3, positions 0
     * and 1 are spec rows, and 2 is the add row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? ITEM_TYPE
                .ITEM_TYPE_DEFAULT.ordinal() :
                ITEM_TYPE.ITEM_TYPE_NEW.ordinal();
    }

    /**
     * Two types let the list recycle spec rows and the add row separately, so the getTag cast in
     * getView matches the view it receives.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NEW.ordinal
                ()) {
            AddCommoditySpecViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout
                        .item_add_commodity_specs, null, false);
                holder = new AddCommoditySpecViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AddCommoditySpecViewHolder) convertView.getTag();
            }
            // Each spec row shows the item at the same index, so the base count must not exceed
            // items.size().
            holder.tvAddSpec.setText(items.get(position));
            //删除该规格
            holder.ivDelete.setOnClickListener(new View
                    .OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (items != null && items.size() > 0) {
                        removeItem(position);
                    }
                }
            });
        } else {
            AddSpecDefaultViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout
                        .item_add_commodity_spec_default, null,
                        false);
                holder = new AddSpecDefaultViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AddSpecDefaultViewHolder) convertView.getTag();
            }
            holder.tvAddCommoditySpec.setOnClickListener(new View
                    .OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });

        }
        return convertView;
    }

    private void showDialog() {
        // A fresh view and dialog are built on every tap of the add row, with tv_repeat_stand
        // hidden until a match with existingSpecs.
        View view = layoutInflater.inflate(R.layout.dialog_add_spec, null, false);
        final TextView tvRepeatStand = (TextView) view.findViewById(R.id.tv_repeat_stand);
        TextView tvNewSpec = (TextView) view.findViewById(R.id.tv_new_spec);
        final MaterialEditText etCommoditySpec = (MaterialEditText)
                view.findViewById(R.id.et_commodity_spec);
        tvRepeatStand.setVisibility(View.GONE);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvNewSpec.setText(String.format(mContext.getResources()
                .getString(R.string.text_new_create_spec), specName));
        etCommoditySpec.setHint(mContext.getString(R.string.tip_input_new_spec) + specName);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counting taps here lets the tap after a standard-spec match take the second
                // branch.
                AddCommoditySpecAdapter.this.clickCount++;
                String content = StringHelper.getEditTextString
                        (etCommoditySpec);

                if (AddCommoditySpecAdapter.this.clickCount == 1) {
                    /**
                     * 当确定按钮第一次被点击时:
                     * 1.点击前,判断是否为空;不为空继续;
                     * 2.是否与之前规格重名了;没有继续;
                     * 3.是否与标准规格重名了:标准规格重名了,显示重名,不添加;
                     * 没重名则添加;
                     */
                    if (StringHelper.isNotEmpty(content)) {
                        boolean isSameName = false;
                        //不为空
                        //与已添加规格重名了吗
                        if (items.size() > 0) {
                            // Compared case-sensitively, so "S" and "s" count as different added
                            // specs.
                            for (String spec : items) {
                                if (content.equals(spec)) {
                                    isSameName = true;
                                    break;
                                }
                            }

                            if (isSameName) {
                                // The context must be an Activity for this cast.
                                ToastHelper.showToastRes((Activity) mContext,
                                        R.string.tip_has_same_spec);
                                // A duplicate clears the field and resets the count, so the next
                                // tap starts validation again.
                                etCommoditySpec.setText("");
                                AddCommoditySpecAdapter.this.clickCount = 0;
                            }
                        }
                        if (!isSameName) {
                            //没有与已添加规格重名
                            boolean isSameSpecName = false;
                            if (existingSpecs != null && existingSpecs.size()
                                    > 0) {
                                for (String sameStandSpec : existingSpecs) {
                                    //忽略大小写
                                    if (content.equalsIgnoreCase
                                            (sameStandSpec)) {
                                        isSameSpecName = true;
                                        break;
                                    }
                                }
                                // clickCount stays at 1 and the text is kept, so the next tap
                                // reaches the second branch.
                                if (isSameSpecName) {
                                    //显示标准规格重名
                                    //输入框不清空
                                    tvRepeatStand.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!isSameSpecName) {
                                //没有与标准规格重名
                                dialog.dismiss();
                                // Appends to the end of items; the add row stays last because
                                // getCount places it after the items.
                                items.add(content);
                                setItems(items);
                            }
                        }
                    } else {
                        ToastHelper.showToastRes((Activity) mContext, R
                                .string.hint_input_content);
                        AddCommoditySpecAdapter.this.clickCount = 0;
                    }
                } else if (AddCommoditySpecAdapter.this.clickCount == 2) {
                    // The listener receives the field's text as it is at this second tap, and
                    // nothing is added to items.
                    if (repeatStandSpecListener != null) {
                        //确定使用标准规格
                        repeatStandSpecListener.onRepeatStandSpecSelected(
                                StringHelper.getEditTextString
                                        (etCommoditySpec));
                    }
                    dialog.dismiss();
                }
            }
        });

        // Built after the listeners, which read the dialog field only when tapped, by which point
        // this assignment has run.
        dialog = new MaterialDialog.Builder(mContext)
                .customView(view, false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Resetting here covers every way out of the dialog, so each new dialog
                        // begins at zero taps.
                        AddCommoditySpecAdapter.this.clickCount = 0;
                        EventBus.getDefault().post("hideSoftInput");
                    }
                })
                .show();
    }


    public class AddCommoditySpecViewHolder {
        TextView tvAddSpec;

        ImageView ivDelete;

        public AddCommoditySpecViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public class AddSpecDefaultViewHolder {
        TextView tvAddCommoditySpec;

        public AddSpecDefaultViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Ordinals serve as the view type values: 0 for spec rows and 1 for the add row.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NEW,
        ITEM_TYPE_DEFAULT
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    /**
     * Positions at or past items.size(), such as the add row's index, are ignored.
     */
    public void removeItem(int position) {
        if (items == null || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }
}
