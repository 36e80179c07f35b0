/*
 * Binds the views of a mass-message row to the holder's fields and wires its resend button. inject
 * looks up each required view by id in the source view, casts it to its widget type and stores it
 * on the target holder. It then attaches a click listener to the send button that calls sendAgain
 * on the holder. reset clears the same five fields. findRequiredView fails when an id is missing,
 * so item_mass_message must contain every id used here.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SendMessageHelperAdapter$MassMessageContentViewHolder$$ViewInjector<T extends SendMessageHelperAdapter.MassMessageContentViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        target.tvTipsNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips_number, "field 'mTvTipsNumber'"), R.id.tv_tips_number, "field 'mTvTipsNumber'");
        target.tvNames = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_names, "field 'mTvNames'"), R.id.tv_names, "field 'mTvNames'");
        target.tvMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
        target.cvMessage = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_message, "field 'mCvMessage'"), R.id.cv_message, "field 'mCvMessage'");
        ((View) finder.findRequiredView(source, R.id.tv_send_message, "method 'sendAgain'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
                // fast double tap opens the edit screen only once.
                target.sendAgain();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listener set in inject stays attached
        // to the send button view.
        target.tvDate = null;
        target.tvTipsNumber = null;
        target.tvNames = null;
        target.tvMessage = null;
        target.cvMessage = null;
    }
}
