/*
 * Shows express companies as a RecyclerView list grouped under sticky letter headers. getHeaderId
 * buckets rows by the first character of each item's letter, and the header row shows that item's
 * full letter text. A tap on a row's name posts the matching Express on the default EventBus for
 * any subscriber. Null items are skipped when binding rows, when setting header text and on click.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Express;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

public class ExpressV2ListAdapter extends BaseRecyclerViewAdapter<Express> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	public ExpressV2ListAdapter(final Context context) {
		super(context);
	}

	@Override
	public long getHeaderId(int position) {
		if (getItem(position)!=null){
			String letter = getItem(position).letter;
			if (StringHelper.isNotEmpty(letter)) {
				// The char is widened to a long, so every item whose letter starts with 'S' gets
				// id 83 and shares one header; a null item or an empty letter yields -1.
				return letter.charAt(0);
			}
		}
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_express_wall_header, parent, false));
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderViewHolder) {
			if (getItem(position) != null) {
				((HeaderViewHolder) holder).tvLetter.setText(getItem(position).letter);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ExpressWallViewHolder(layoutInflater.inflate(R.layout.item_express_v2_view, viewGroup, false), this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ExpressWallViewHolder) {
			((ExpressWallViewHolder)holder).bindExpress(getItem(position));
		}
	}


	protected static class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView tvLetter;

		public HeaderViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Static, so it keeps its own adapter reference to look the item up at click time by layout
	 * position.
	 */
	public static class ExpressWallViewHolder extends RecyclerView.ViewHolder {

		TextView tvExpressName;
		ExpressV2ListAdapter adapter;

		public ExpressWallViewHolder(View itemView, ExpressV2ListAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
		}

		private void bindExpress(Express express) {
			if (express != null) {
				tvExpressName.setText(express.expressName);
			}
		}

		void onSelected() {
			Express express = adapter.getItem(getLayoutPosition());
			if (express != null) {
				EventBus.getDefault().post(express);
			}
		}
	}


}
