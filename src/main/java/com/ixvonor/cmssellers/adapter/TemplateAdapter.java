/*
 * Shows templates in a RecyclerView and reports each user action to a RecyclerViewListener through
 * onCountChanged, with code 0 for edit, 1 for delete, 2 for set-default and 3 for choose. Before
 * reporting, the holder saves the row's position in actionPosition. Callers read the target with
 * getActionTemplate and apply results with removeActionTemplate or updateDefaultStatus, which rely
 * on the positions saved here. defaultPosition is learned while binding, from the bound template
 * whose isDefault is 1.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Template;
import com.ixvonor.cmssellers.utils.StringHelper;

public class TemplateAdapter extends BaseRecyclerViewAdapter<Template>
{
    /**
     * Without a listener, every action except opening the delete dialog is ignored and no position
     * is recorded.
     */
    protected RecyclerViewListener listener;
    private int spanCount = 2;
    /**
     * Row of the last reported action; -1 means none yet.
     */
    private int actionPosition = -1;

    /**
     * Row picked by the last set-default tap; defaultPosition is the row last bound as default.
     */
    private int selectedPosition = -1;
    private int defaultPosition = -1;

    public TemplateAdapter(Context context)
    {
        super(context);
    }

    public TemplateAdapter(Context context, int spanCount)
    {
        this(context);
        this.spanCount = spanCount;
    }

    public void setListener(RecyclerViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * Writes isDefault onto the selected template, clears the flag on the previous default row
     * when that row differs, and redraws both. Rebinding then records the new default. Example:
     * default at 2, select 5, call with 1 — item 5 gets 1, item 2 gets 0, rows 5 and 2 are
     * redrawn, and bind sets defaultPosition to 5.
     */
    public void updateDefaultStatus(int isDefault)
    {
        if(selectedPosition>=0 && selectedPosition<getItemCount())
        {
            Template template = getItem(selectedPosition);
            template.isDefault = isDefault;
        }
        if(defaultPosition!=selectedPosition)
        {
            if(defaultPosition>=0 && defaultPosition<getItemCount())
            {
                Template template = getItem(defaultPosition);
                template.isDefault = 0;
            }
        }


        if(selectedPosition>=0)
        {
            notifyItemChanged(selectedPosition);
        }
        if(defaultPosition>=0)
        {
            notifyItemChanged(defaultPosition);
        }
    }

    /**
     * Keeps defaultPosition pointing at the same template after a removal. Example: default at 4,
     * deleting row 1 moves it to 3. Deleting the default row itself clears both selectedPosition
     * and defaultPosition.
     */
    public void removeActionTemplate()
    {
        if(actionPosition>=0)
        {
            if(actionPosition==defaultPosition)
            {
                selectedPosition = -1;
                defaultPosition = -1;
            }
            else if(actionPosition<defaultPosition)
            {
                defaultPosition--;
            }
            items.remove(actionPosition);
            notifyItemRemoved(actionPosition);
        }
    }

    /**
     * Returns null when no action has been recorded.
     */
    public Template getActionTemplate()
    {
        if(actionPosition>=0)
        {
            return items.get(actionPosition);
        }
        else
        {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new TemplateViewHolder(layoutInflater.inflate(R.layout.item_template, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The type check leaves any other holder type unbound.
        if(viewHolder instanceof TemplateViewHolder)
        {
            TemplateViewHolder holder = (TemplateViewHolder)viewHolder;
            Template item = getItem(i);
            holder.bind(item, i);
        }
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvContent;
        ImageView ivStatus;

        TemplateAdapter adapter;

        TemplateViewHolder(View itemView, TemplateAdapter adapter)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * Content is set only when non-empty, so a recycled row can keep the previous template's
         * text.
         */
        public void bind(Template template, int index) {
            if(template!=null)
            {
                if(StringHelper.isNotEmpty(template.content))
                {
                    tvContent.setText(template.content);
                }
                if(template.isDefault==1)
                {
                    // Binding is what records which row holds the default; the adapter only learns
                    // it once that row is bound.
                    adapter.defaultPosition = index;
                    ivStatus.setImageResource(R.drawable.ic_check_focus);
                }
                else
                {
                    ivStatus.setImageResource(R.drawable.ic_check_normal);
                }
            }
        }

        void editTemplate()
        {
            if(adapter.listener!=null)
            {
                // The position is stored before the callback so the listener can fetch the target
                // with getActionTemplate.
                adapter.actionPosition = getPosition();
                // action 0: edit
                adapter.listener.onCountChanged(0);
            }
        }

        void deleteTemplate()
        {
            // The delete is only reported after the user confirms; cancelling does nothing.
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.mContext);
            builder.title(adapter.mContext.getString(R.string.delete_template))
                   .content(adapter.mContext.getString(R.string.are_you_sure_delete_template))
                   .positiveText(adapter.mContext.getString(R.string.tips_sure))
                   .negativeText(adapter.mContext.getString(R.string.cancel))
                   .cancelable(true)
                   .callback(new MaterialDialog.ButtonCallback()
            {
                @Override
                public void onPositive(MaterialDialog dialog)
                {
                    super.onPositive(dialog);
                    if(adapter.listener!=null)
                    {
                        // The position is read when the user confirms, not when the dialog opens.
                        adapter.actionPosition = getPosition();
                        // action 1: delete
                        adapter.listener.onCountChanged(1);
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog)
                {
                    super.onNegative(dialog);
                }
            }).show();
        }

        void changeDefaultTemplate()
        {
            if(adapter.listener!=null)
            {
                // Both fields are set: selectedPosition for updateDefaultStatus and actionPosition
                // for getActionTemplate.
                adapter.selectedPosition = getPosition();
                adapter.actionPosition = adapter.selectedPosition;
                // action 2: set as default
                adapter.listener.onCountChanged(2);
            }
        }

        void chooseTemplate()
        {
            if(adapter.listener!=null)
            {
                // Same pattern as edit, with action code 3.
                adapter.actionPosition = getPosition();
                // action 3: choose
                adapter.listener.onCountChanged(3);
            }
        }
    }
}
