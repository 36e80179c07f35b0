/*
 * Drives the edit-commodity form as one RecyclerView. Position 0 is a picture grid and position 1
 * the name and details row. From position 2 there is either one normal stock-and-price row, when
 * there are no specs, or one row per spec. setCommodity loads the data and copies its specs into
 * the adapter's own list, while insertSpec and remove change that list and send matching
 * notifications that must agree with getItemCount and getItemViewType. Holders keep the adapter
 * for its context, and each spec row asks the adapter to remove its own spec when its view reports
 * a delete.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.CommoditySpecView;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EditCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setCommodity is called, and while it is null the bind methods leave the fields as
     * inflated.
     */
    private Commodity commodity;
    /**
     * Holds the spec rows shown from position 2 on, so spec index i sits at adapter position i +
     * 2.
     */
    private ArrayList<CommoditySpec> specList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private static final String TAG = EditCommodityAdapter.class.getSimpleName();

    public EditCommodityAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.specList = new ArrayList<CommoditySpec>();
    }

    /**
     * Shows a loaded commodity: its specs become the spec rows.
     */
    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
        specList.clear();
        // A null commodity or a null spec list leaves the list empty, which gives the normal row
        // instead of spec rows.
        if (commodity != null && commodity.commoditySpecList != null) {
            specList.addAll(commodity.commoditySpecList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<CommoditySpec> getSpecList() {
        return specList;
    }

    /**
     * Inserts a spec row at a spec index (0..size); the first spec replaces the normal row.
     */
    public void insertSpec(CommoditySpec spec, int index) {
        // An index outside 0..size makes ArrayList.add throw IndexOutOfBoundsException before any
        // notification is sent.
        specList.add(index, spec);
        // The first spec takes over position 2 from the normal row, so the item count stays 3 and
        // only that row changes type. Later specs add a row; for example, inserting at index 1
        // with one spec already present adds position 3.
        if (specList.size() == 1) {
            notifyItemChanged(2);
        } else {
            notifyItemInserted(index + 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG,"onCreateViewHolder --> viewType = " + viewType);
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case 0:
                holder = new PictureViewHolder(layoutInflater.inflate(R.layout.item_picture_view,
                        parent,false),this);
                break;
            case 1:
                holder = new CommodityInfoViewHolder(layoutInflater.inflate(R.layout.item_commodity_info_view,
                        parent,false),this);
                break;
            case 2:
                holder = new CommodityNormalViewHolder(layoutInflater.inflate(
                        R.layout.item_commodity_normal_view,parent,false),this);
                break;
            // Any type other than 0 to 2 builds a spec row, matching getItemViewType's use of 3.
            default:
                holder = new CommoditySpecificationViewHolder(layoutInflater.inflate(
                        R.layout.item_commodity_specification_view,parent,false),this);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches what
        // onCreateViewHolder built for the same type.
        switch (getItemViewType(position)){
            case 0:
                bindPictureViewHolder((PictureViewHolder)holder);
                break;
            case 1:
                bindCommodityInfoViewHolder((CommodityInfoViewHolder)holder);
                break;
            case 2:
                bindCommodityNormalViewHolder((CommodityNormalViewHolder)holder);
                break;
            default:
                bindSpecificationViewHolder((CommoditySpecificationViewHolder)holder,position);
                break;
        }
    }

    private void bindPictureViewHolder(PictureViewHolder holder) {
        // A new four-column grid and PictureAdapter are created on each bind, so the grid shows
        // only the current commodity's pictures.
        holder.pictureRecycler.setLayoutManager(new PictureGridLayoutManager(mContext,4));
        PictureAdapter adapter = new PictureAdapter(mContext,null);
        holder.pictureRecycler.setAdapter(adapter);
        if (commodity != null){
            adapter.replacePictures(commodity.commodityPicList);
        }
    }

    private void bindCommodityInfoViewHolder(CommodityInfoViewHolder holder) {
        if (commodity != null){
            holder.nameEdit.setText(commodity.commodityName);
            holder.descriptionEdit.setText(commodity.commodityDescription);
            // Postage is shown with two decimals, so 5.0 becomes "5.00", and the default locale's
            // decimal separator applies.
            holder.postageEdit.setText(String.format("%.2f",commodity.commodityPostage));
            holder.codeEdit.setText(commodity.commodityId);
            holder.categoryText.setText(commodity.commodityCategory);
        }
    }

    private void bindCommodityNormalViewHolder(CommodityNormalViewHolder holder) {
        // With no commodity loaded, these edit fields are left untouched.
        if (commodity != null){
            holder.stockEdit.setText(commodity.commodityStock);
            holder.newPriceEdit.setText(commodity.commodityCurrentPrice);
            holder.oldPriceEdit.setText(commodity.commodityOriginalPrice);
        }
    }

    private void bindSpecificationViewHolder(CommoditySpecificationViewHolder holder, int position) {
        // Position 2 maps to spec 0, so this row type may only be bound while specs exist.
        holder.specView.bindSpec(specList.get(position - 2));
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position){
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                // Position 2 switches type depending on whether any spec exists. That is why
                // insertSpec and remove notify a change at position 2 when the count crosses
                // between 0 and 1.
                if (specList.size() == 0){
                    viewType = 2;
                }else{
                    viewType = 3;
                }
                break;
            default:
                viewType = 3;
                break;
        }
        return viewType;
    }

    public void remove(int index){
        // A negative index, or one at or past the list size, is ignored.
        if (index >= 0 && index < specList.size()){
            specList.remove(index);
            // Removing the last spec turns position 2 back into the normal row, so the count stays
            // 3 and that row is rebound. Otherwise, spec index i leaves position i + 2.
            if (specList.size() == 0){
                notifyItemChanged(2);
            }else{
                notifyItemRemoved(index + 2);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts two fixed rows plus the larger of 1 and the spec count, so no specs gives 3 and
        // three specs give 5.
        int totalCount = specList.size() == 0 ? 1 : specList.size();
        totalCount += 2;
        return totalCount;
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        RecyclerView pictureRecycler;

        EditCommodityAdapter adapter;

        PictureViewHolder(View itemView,EditCommodityAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.adapter = adapter;
        }
    }

    public static class CommodityInfoViewHolder extends RecyclerView.ViewHolder{
        MaterialEditText nameEdit;
        MaterialEditText descriptionEdit;
        TextView categoryText;
        MaterialEditText postageEdit;
        MaterialEditText codeEdit;

        EditCommodityAdapter adapter;
        CommodityInfoViewHolder(View itemView,EditCommodityAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.adapter = adapter;
        }

        void onChangeCategory(){
        }

        /**
         * Name, category and code are required; a toast names the first one missing.
         */
        public boolean validate() {
            Context context = adapter.mContext;
            if (StringHelper.isEditTextEmpty(nameEdit)) {
                ToastHelper.showBriefToastRes(context, R.string.commodity_name_empty);
                return false;
            }
            // Category is a plain TextView, so its text is read and checked for emptiness instead
            // of using the EditText check.
            if (StringHelper.isEmpty(StringHelper.getTextViewString(categoryText))) {
                ToastHelper.showBriefToastRes(context, R.string.commodity_category_empty);
                return false;
            }
            if (StringHelper.isEditTextEmpty(codeEdit)) {
                ToastHelper.showBriefToastRes(context, R.string.commodity_code_empty);
                return false;
            }
            return true;
        }
    }

    public static class CommodityNormalViewHolder extends RecyclerView.ViewHolder{

        MaterialEditText stockEdit;
        MaterialEditText oldPriceEdit;
        MaterialEditText newPriceEdit;

        EditCommodityAdapter adapter;
        CommodityNormalViewHolder(View itemView,EditCommodityAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.adapter = adapter;
        }

        /**
         * Stock, original price and current price are required; a toast names the first one
         * missing.
         */
        public boolean validate() {
            Context context = adapter.mContext;
            if (StringHelper.isEditTextEmpty(stockEdit)) {
                ToastHelper.showBriefToastRes(context, R.string.toast_please_input_num);
                return false;
            }
            if (StringHelper.isEditTextEmpty(oldPriceEdit)) {
                ToastHelper.showBriefToastRes(context, R.string.commodity_old_price_empty);
                return false;
            }
            if (StringHelper.isEditTextEmpty(newPriceEdit)) {
                ToastHelper.showBriefToastRes(context, R.string.tips_input_current_price);
                return false;
            }
            return true;
        }
    }

    public static class CommoditySpecificationViewHolder extends RecyclerView.ViewHolder{

        CommoditySpecView specView;

        EditCommodityAdapter adapter;
        CommoditySpecificationViewHolder(View itemView,EditCommodityAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.adapter = adapter;

            // Deleting from the spec view removes this row's spec through the adapter.
            specView.setOnDeleteViewListener(new CommoditySpecView.OnDeleteViewListener() {
                @Override
                public void onViewDeleted() {
                    removeItem();
                }
            });
        }

        public boolean validate() {
            return specView.validateInput();
        }

        protected void removeItem() {
            // Subtracting the two fixed rows from the adapter position gives the spec index. An
            // unbound holder reports -1, which gives -3, and remove ignores that index.
            int index = getPosition() - 2;
            LogUtils.d(TAG,"index = " + index);
            adapter.remove(index);
        }
    }
}
