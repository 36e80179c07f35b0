/*
 * Finds the tv_name text view in a suggestion row and assigns it to the holder's textView field.
 * reset clears that field again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AutoCompleteTextAdapter$AutoCompleteTextViewHolder$$ViewInjector<T extends AutoCompleteTextAdapter.AutoCompleteTextViewHolder> implements ButterKnife.Injector<T> {

    @Override @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.textView = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    }

    @Override public void reset(T target) {
        target.textView = null;
    }
}
