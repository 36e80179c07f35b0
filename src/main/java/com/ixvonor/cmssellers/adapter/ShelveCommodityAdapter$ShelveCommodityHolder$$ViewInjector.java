/*
 * Extends the base commodity injector for the selectable shelve row. It binds the shared fields
 * first, then the check box, and makes a click anywhere on ll_item_base call toggleSelection.
 * reset clears the base fields and then the check box.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ShelveCommodityAdapter$ShelveCommodityHolder$$ViewInjector<T extends ShelveCommodityAdapter.ShelveCommodityHolder> extends ShelveCommodityAdapter$BaseCommodityHolder$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'"), R.id.check_box, "field 'mCheckBox'");
        ((View) finder.findRequiredView(source, R.id.ll_item_base, "method 'onItem'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A row click and a tap on the check box both end in toggleSelection, so both
                // change the same isSelected flag.
                target.toggleSelection();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.checkBox = null;
    }
}
