/*
 * Binds the send-history list to recyclerView and wires the new-send button to openSelectCustomer.
 * reset clears only recyclerView, because the button is never stored in a field.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class SendMessageHelperFragment$$ViewInjector<T extends SendMessageHelperFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_send_history, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.rcv_send_history, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.bt_new_send, "method 'newSend'");
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks opens the
        // selection screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSelectCustomer();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
    }
}
