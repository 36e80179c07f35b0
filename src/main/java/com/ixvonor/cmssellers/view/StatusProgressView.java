/*
 * Shows a list of status nodes as a vertical timeline of inflated rows. setNodes rebuilds the
 * children. For each node it picks a start, middle or end row layout by position and lets a new
 * StatusProgressHolder inject that row's views. It then chooses pending, doing or done styling
 * from the node's flag and the next node's flag, and inserts the row.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.StatusProgress;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.ArrayList;

/**
 * 进度条
 */
public class StatusProgressView extends LinearLayout {

    public StatusProgressView(Context context) {
        this(context, null);
    }

    public StatusProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation is fixed to vertical here, so rows always stack whatever the XML says.
     */
    public StatusProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     *  Displays the nodes in list order.
     */
    public void setNodes(ArrayList<StatusProgress> nodeList) {
        // Clearing first makes each call replace the timeline. An empty list leaves no rows, and a
        // null list throws at size().
        removeAllViews();
        int size = nodeList.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Walks backwards while inserting each row at index 0, so rows end up in list order. With
        // three nodes, index 2 (end layout) goes in first, then 1 (middle) goes before it, then 0
        // (start) goes on top. A one-node list gets the end layout, since the size - 1 check comes
        // first.
        for (int i = size - 1; i >= 0; i--) {
            StatusProgress node = nodeList.get(i);
            View view;
            if (i == size - 1) {
                view = inflater.inflate(R.layout.item_status_progress_end,
                        this, false);

            } else if(i==0){
                view = inflater.inflate(R.layout.item_status_progress_start,
                        this,false);
            }else{
                view = inflater.inflate(R.layout.item_status_progress_middle,
                        this,false);
            }
            StatusProgressHolder holder = new StatusProgressHolder(view, getContext());
            if(i==size-1){
                // Called before any bind, because bindDoneNode and bindDoingNode read the node's
                // nodeStatusImgResId field. Only the last node passes true.
                node.nodeStatusImgResId(true);
                holder.bindProgress(node);
            }else{
                node.nodeStatusImgResId(false);
                // Example with flags true, true, false: the last node goes through bindProgress
                // and is pending. Node 1 has an unfinished next node but its own flag set, so it
                // is doing. Node 0 has a finished next node, so it is done.
                if(!nodeList.get(i+1).flag){ // 下一个节点未完成
                    if(!node.flag){
                        holder.bindPendingNode(node);
                    }else{
                        holder.bindDoingNode(node);
                        // bindDoingNode paints both lines red, so line2Image is set gray again
                        // afterwards.
                        holder.line2Image.setImageResource(R.drawable.ic_line_gray);
                    }
                }else{
                    holder.bindDoneNode(node);
                }

            }
            addView(view, 0);

        }
    }

    public static class StatusProgressHolder {
        // 事件
        TextView notify1Text;
        TextView dateText;
        TextView notify2Text;
        ImageView line1Image;
        ImageView line2Image;

        ImageView nodeStatusImage;

        private Context mContext;
        private int accentColor;

        public StatusProgressHolder(View view, Context context) {
            ButterKnife.inject(StatusProgressHolder.this, view);
            this.mContext = context;
            accentColor = mContext.getResources().getColor(R.color.accent);
        }

        /**
         * Used only for the last node, so it looks at the node's own flag alone.
         */
        public void bindProgress(StatusProgress node) {
            if (!node.flag) { // 未完成
                bindPendingNode(node);
            } else {
                bindDoneNode(node);
            }
        }

        public void bindPendingNode(StatusProgress node) {
            line1Image
                    .setImageResource(R.drawable.ic_line_gray);
            line2Image
                    .setImageResource(R.drawable.ic_line_gray);
            nodeStatusImage
                    .setImageResource(R.drawable.ic_process_next);
            bindNodeText(node);
        }

        public void bindDoneNode(StatusProgress node) {
            nodeStatusImage
                    .setImageResource(node.nodeStatusImgResId);

            line1Image.setImageResource(R.drawable.ic_line_red);
            line2Image.setImageResource(R.drawable.ic_line_red);
            notify1Text.setTextColor(accentColor);
            bindNodeText(node);
        }

        /**
         * A nodeStatus of "0" replaces the icon just set with the doing icon; a null nodeStatus
         * throws NullPointerException.
         */
        public void bindDoingNode(StatusProgress node) {
            nodeStatusImage
                    .setImageResource(node.nodeStatusImgResId);
            if(node.nodeStatus.equals("0")){ // 0表示doing
                nodeStatusImage.setImageResource(R.drawable.ic_process_doing);
            }
            line1Image.setImageResource(R.drawable.ic_line_red);
            line2Image.setImageResource(R.drawable.ic_line_red);
            notify1Text.setTextColor(accentColor);
            bindNodeText(node);
        }

        /**
         * Empty node or date text leaves the row layout's text in place. An empty message hides
         * notify2Text with GONE, which never needs undoing because each row is freshly inflated.
         */
        private void bindNodeText(StatusProgress node) {
            if (StringHelper.isNotEmpty(node.node)) {
                notify1Text.setText(node.node);
            }
            if (StringHelper.isNotEmpty(node.nodeMessage)) {
                notify2Text.setText(node.nodeMessage);
            } else {
                notify2Text.setVisibility(GONE);
            }
            if (StringHelper.isNotEmpty(node.date)) {
                dateText.setText(node.date);
            }
        }
    }

}
