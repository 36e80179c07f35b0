/*
 * Shows clerks waiting for review as a list of rows. Each row has a round logo, a name, a phone
 * number and one action button. onCreateViewHolder inflates the row and lets ButterKnife fill the
 * holder's fields. onBindViewHolder then fills the row from the clerk at that position, picking
 * the button's look from the clerk's status. A tap on the button goes to the listener set through
 * setListener, with the bound position.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Clerk;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 审核店员界面适配器
 */
public class CheckClerkAdapter extends BaseRecyclerViewAdapter<Clerk> {

    /**
     * Every row uses the same holder type, so viewType is passed through and not used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCheckClerkViewHolder(parent, viewType);
    }

    /**
     * Receives button taps; it must be set before any button is tapped, because the click handler
     * calls it without a null check.
     */
    private RecyclerViewListener listener;

    public void setListener(RecyclerViewListener clickListener) {
        listener = clickListener;
    }

    public CheckClerkAdapter(Context context) {
        super(context);
    }

    public CheckClerkViewHolder createCheckClerkViewHolder(ViewGroup parent, int viewType) {
        return new CheckClerkViewHolder(layoutInflater.inflate(
                R.layout.item_check_clerk, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Picasso loads the logo only when saleLogo has text. Otherwise the default user icon is
        // set directly, so a recycled row does not keep another clerk's picture.
        if (StringHelper.isNotEmpty(items.get(position).saleLogo)) {
            Picasso.with(mContext).load(items.get(position).saleLogo).into(((CheckClerkViewHolder)holder).logoImage);
        } else {
            ((CheckClerkViewHolder)holder).logoImage.setImageResource(R.drawable.ic_user_default);
        }

        // Status 2 gives a filled button with white "pass" text. Any other status, including 0 or
        // 1, gives a hollow button with "cancel" text in the check colour.
        if (items.get(position).status == 2) {
            ((CheckClerkViewHolder)holder).agreeButton.setText(R.string.pass);
            ((CheckClerkViewHolder)holder).agreeButton.setBackgroundResource(R.drawable.shape_check_focus_btn);
            ((CheckClerkViewHolder)holder).agreeButton.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((CheckClerkViewHolder)holder).agreeButton.setText(R.string.cancel);
            ((CheckClerkViewHolder)holder).agreeButton.setBackgroundResource(R.drawable.shape_check_hollow_bg);
            ((CheckClerkViewHolder)holder).agreeButton.setTextColor(mContext.getResources().getColor(R.color.check_text));
        }

        // An empty name or phone leaves the TextView as it is, so a recycled row keeps whatever
        // text it showed before.
        if (StringHelper.isNotEmpty(items.get(position).name)) {
            ((CheckClerkViewHolder)holder).nameText.setText(items.get(position).name);
        }

        if (StringHelper.isNotEmpty(items.get(position).phone)) {
            ((CheckClerkViewHolder)holder).phoneText.setText(items.get(position).phone);
        }

        ((CheckClerkViewHolder) holder).agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. If items move without a rebind,
                // the listener gets the row's old index.
                listener.onCountChanged(position);
            }
        });
    }

    /**
     * Package-private fields let the ButterKnife injector in the same package assign them; inject
     * in the constructor fills all four before the first bind.
     */
    public static class CheckClerkViewHolder extends RecyclerView.ViewHolder {
        CircleImageView logoImage;
        TextView nameText;
        TextView phoneText;
        Button agreeButton;
        CheckClerkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
