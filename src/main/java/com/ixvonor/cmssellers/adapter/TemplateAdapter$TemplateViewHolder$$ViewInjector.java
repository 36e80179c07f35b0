/*
 * Binds the template row's content text and status icon into TemplateViewHolder and wires four
 * taps through debouncing listeners. The status icon and the set-default text both call
 * changeDefaultTemplate; the edit and delete icons call editTemplate and deleteTemplate; the card
 * calls chooseTemplate. reset clears only the two stored view references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class TemplateAdapter$TemplateViewHolder$$ViewInjector<T extends TemplateAdapter.TemplateViewHolder> implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // The status icon is both a stored field and a click target.
        view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'changeDefaultTemplate'");
        target.ivStatus = finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.changeDefaultTemplate();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_edit, "method 'editTemplate'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.editTemplate();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_delete, "method 'deleteTemplate'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.deleteTemplate();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_set_default, "method 'changeDefaultTemplate'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.changeDefaultTemplate();
            }
        });
        ((View)finder.findRequiredView(source, R.id.cv_template, "method 'chooseTemplate'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.chooseTemplate();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.tvContent = null;
        target.ivStatus = null;
    }
}
