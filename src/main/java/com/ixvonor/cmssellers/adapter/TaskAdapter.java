/*
 * Lists tasks from TaskListModel in a RecyclerView, using the item storage and lookups inherited
 * from BaseRecyclerViewAdapter. Each holder fills its row from one task. A tap opens the agreement
 * screen for tasks not yet received and the detail screen for received ones.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.TaskListModel;
import com.ixvonor.cmssellers.ui.TaskAgreementActivity;
import com.ixvonor.cmssellers.ui.TaskDetailActivity;
import com.ixvonor.cmssellers.utils.Utils;

public class TaskAdapter extends BaseRecyclerViewAdapter<TaskListModel.TaskListData>
{
    public TaskAdapter(Context context)
    {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new TaskViewHolder(layoutInflater.inflate(R.layout.item_task, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        TaskViewHolder holder = (TaskViewHolder)viewHolder;
        TaskListModel.TaskListData task = getItem(i);
        holder.bind(task);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder
    {
        TaskAdapter adapter;

        TextView tvTitle;
        TextView tvState;
        TextView tvDetail;
        TextView tvTime;

        TaskViewHolder(View itemView, TaskAdapter adapter)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * The state label depends on two flags. Open and not received reads as can-join in the
         * accent color. Open and received reads as has-joined in color_22C3BF. Ended tasks are
         * grey, reading task-ended when not received and has-joined when received.
         */
        public void bind(TaskListModel.TaskListData task)
        {
            tvTitle.setText(task.name);
            if(!task.isEnd())
            {
                if(!task.hasReceive())
                {
                    tvState.setTextColor(adapter.mContext.getResources().getColor(R.color.accent));
                    tvState.setText(adapter.mContext.getString(R.string.text_task_can_join));
                }
                else
                {
                    tvState.setTextColor(adapter.mContext.getResources().getColor(R.color.color_22C3BF));
                    tvState.setText(adapter.mContext.getString(R.string.text_task_has_join));
                }

            }
            else
            {
                tvState.setTextColor(adapter.mContext.getResources().getColor(R.color.color_999999));
                if(!task.hasReceive())
                {
                    tvState.setText(adapter.mContext.getString(R.string.text_task_end));
                }
                else
                {
                    tvState.setText(adapter.mContext.getString(R.string.text_task_has_join));
                }

            }

            tvDetail.setText(task.rewardContent);
            // startAt and endAt are parsed as long values, so a non-numeric string throws
            // NumberFormatException. Both are formatted as yyyy.MM.dd and put into the validity
            // string.
            tvTime.setText(String.format(adapter.mContext.getString(R.string.validity), Utils.formatDate(Long.valueOf(task.startAt), "yyyy.MM.dd"), Utils.formatDate(Long.valueOf(task.endAt), "yyyy.MM.dd")));
        }

        /**
         * Uses getAdapterPosition and getItemOrNull so a tap that can't be matched to an item does
         * nothing.
         */
        void onItemClick()
        {
            TaskListModel.TaskListData task = adapter.getItemOrNull(getAdapterPosition());
            if(task!=null)
            {
                if(!task.hasReceive())
                {
                    TaskAgreementActivity.startWithId(adapter.mContext, String.valueOf(task.id));
                }
                else
                {
                    TaskDetailActivity.startWithId(adapter.mContext, String.valueOf(task.id));
                }

            }
        }
    }
}
