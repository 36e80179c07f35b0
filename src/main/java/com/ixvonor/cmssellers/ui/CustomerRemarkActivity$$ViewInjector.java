/*
 * Binds the views of CustomerRemarkActivity to its fields and wires the birthday click. inject
 * looks up each view by id in the source and casts it to the field's type, then stores it on the
 * target. The birthday view's click is routed to showBirthdayPicker. reset sets every bound field
 * back to null, which releases the views. inject has to run before the activity touches any of
 * these fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CustomerRemarkActivity$$ViewInjector<T extends CustomerRemarkActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the given field description when the id is
        // missing from the layout. As a result, each field is either bound or inject stops.
        target.nameEditText = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
        target.maleRadio = finder.castView((View) finder.findRequiredView(source, R.id.rb_male, "field 'mRbMale'"), R.id.rb_male, "field 'mRbMale'");
        target.femaleRadio = finder.castView((View) finder.findRequiredView(source, R.id.rb_female, "field 'mRbFemale'"), R.id.rb_female, "field 'mRbFemale'");
        target.genderGroup = finder.castView((View) finder.findRequiredView(source, R.id.rg_gender, "field 'mRgGender'"), R.id.rg_gender, "field 'mRgGender'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'chooseBirthday'");
        target.birthdayView = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap opens only one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showBirthdayPicker();
            }
        });
        target.studentRadio = finder.castView((View) finder.findRequiredView(source, R.id.cb_student, "field 'mCbStudent'"), R.id.cb_student, "field 'mCbStudent'");
        target.unmarriedRadio = finder.castView((View) finder.findRequiredView(source, R.id.cb_unmarried, "field 'mCbUnmarried'"), R.id.cb_unmarried, "field 'mCbUnmarried'");
        target.marriedRadio = finder.castView((View) finder.findRequiredView(source, R.id.cb_married, "field 'mCbMarried'"), R.id.cb_married, "field 'mCbMarried'");
        target.haveBabyRadio = finder.castView((View) finder.findRequiredView(source, R.id.cb_have_baby, "field 'mCbHaveBaby'"), R.id.cb_have_baby, "field 'mCbHaveBaby'");
        target.familyGroup = finder.castView((View) finder.findRequiredView(source, R.id.rg_family, "field 'mRgFamily'"), R.id.rg_family, "field 'mRgFamily'");
        target.customerInfoEdit = finder.castView((View) finder.findRequiredView(source, R.id.et_customer_info, "field 'mEtCustomerInfo'"), R.id.et_customer_info, "field 'mEtCustomerInfo'");
    }

    /**
     * Nulls every field that inject set, so the target keeps no reference to old views.
     */
    @Override public void reset(T target) {
        target.nameEditText = null;
        target.maleRadio = null;
        target.femaleRadio = null;
        target.genderGroup = null;
        target.birthdayView = null;
        target.studentRadio = null;
        target.unmarriedRadio = null;
        target.marriedRadio = null;
        target.haveBabyRadio = null;
        target.familyGroup = null;
        target.customerInfoEdit = null;
    }
}
