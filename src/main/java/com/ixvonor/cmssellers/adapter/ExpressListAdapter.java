/*
 * Lists express entries in a RecyclerView and lets the user pick one. markChosen flags an initial
 * pick by id, and bindData draws each row from its bChoose flag. A tap on a row calls
 * choosePosition, which moves the flag, posts the picked item on the default EventBus and finishes
 * the host Activity. selectedPosition links these paths: it holds the index of the flagged item,
 * or -1 before any pick.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ExpressData;
import com.ixvonor.cmssellers.utils.StringHelper;

import de.greenrobot.event.EventBus;

public class ExpressListAdapter extends BaseRecyclerViewAdapter<ExpressData>{

	private int previousChoice = -1;
	private int selectedPosition = -1;



	public ExpressListAdapter(final Context context){
		super(context);
	}

	/**
	 * Matches by id and stops at the first hit; a null argument or no match leaves the flags and
	 * selectedPosition as they were.
	 */
	public void markChosen(ExpressData choseSupplier) {
		if (choseSupplier != null) {
			for (int i =0; i < getDataSize(); i++) {
				ExpressData supplier = getItem(i);
				if (supplier.id.equals(choseSupplier.id)){
					supplier.bChoose = true;
					selectedPosition = i;
					return;
				}
			}

		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ExpressListHolder(layoutInflater.inflate(R.layout.item_express_view, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ExpressListHolder holder1 = (ExpressListHolder) holder;
		if (holder1!= null) {
			holder1.bindData(items.get(position));
		}
	}

	/**
	 * Choosing the current position again does nothing. Otherwise the old flag is cleared, the new
	 * item is flagged and passed to EventBus.getDefault().post, and the host is finished, so mContext must
	 * be an Activity.
	 */
	public void choosePosition(int position) {
		// Example: with item 2 chosen, tapping row 5 sets previousChoice to 2 and selectedPosition
		// to 5, then clears item 2 and flags item 5; tapping row 2 again makes both values 2.
		previousChoice = selectedPosition;
		selectedPosition = position;

		if (previousChoice != selectedPosition) {
			// 处理上一次的选择状态
			if (previousChoice>=0) {
				items.get(previousChoice).bChoose = false;
			}
			// 设置当前选择的状态
			items.get(selectedPosition).bChoose = true;
			EventBus.getDefault().post(items.get(selectedPosition));
			((Activity)mContext).finish();
		}
	}



	class ExpressListHolder extends RecyclerView.ViewHolder {

		TextView tvExpress;
		ImageView imgExpress;
		View layoutLine;

		public ExpressListHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}

		public void bindData(ExpressData expressData) {
			if (StringHelper.isNotEmpty(expressData.name)) {
				tvExpress.setText(expressData.name);
			} else {
				// Clearing the text keeps a recycled row from showing the previous item's name.
				tvExpress.setText("");
			}
			if (expressData.bChoose) {
				tvExpress.setTextColor(mContext.getResources().getColor(R.color.accent));
				imgExpress.setImageResource(R.drawable.ic_check_focus);
			} else {
				tvExpress.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
				imgExpress.setImageResource(R.drawable.ic_check_normal);
			}
		}

		void onClickContent() {
			choosePosition(getLayoutPosition());
		}



	}



}
