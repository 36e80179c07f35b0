/*
 * Shows shop notices in a RecyclerView. Each row has content prefixed by a status icon, a validity
 * range, a creation time, a praise count, a strip of picture thumbnails and modify/delete actions.
 * noticeType is fixed at construction and decides which actions a row offers. Within that, the
 * actions are enabled only when the notice's userId equals the "userId" held in SharedPreferences.
 * Modify and delete taps are reported through an AdapterView.OnItemClickListener, with the row
 * position and an id of 0 for modify or 1 for delete. Tapping a thumbnail opens
 * PictureDetailActivity with that picture's url.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.notice.NoticeBaseFragment;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * 公告信息适配器
 */
public class NoticeListAdapter extends BaseRecyclerViewAdapter<GetShopNoticeListModel.GetShopNoticeListData> {


    /**
     * Used as a generic callback: parent and view are always passed as null, and the id argument
     * carries the action code.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The APPROVE default is always replaced by the value given to the constructor.
     */
    private NoticeBaseFragment.NOTICE_TYPE noticeType = NoticeBaseFragment.NOTICE_TYPE.APPROVE;

    public NoticeListAdapter(Context context, NoticeBaseFragment.NOTICE_TYPE noticeType) {
        super(context);
        this.noticeType = noticeType;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets RecyclerView layout
        // params.
        return new NoticeListHolder(layoutInflater.inflate(R.layout.item_notice_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeListHolder) {
            ((NoticeListHolder) holder).bind(getItem(position));

        }
    }

    /**
     * 公告信息HOLDER
     */
    public static class NoticeListHolder extends RecyclerView.ViewHolder {

        /**
         * The holder is a static class, so it reaches noticeType, mContext and itemClickListener
         * through this reference.
         */
        NoticeListAdapter adapter;

        TextView contentView;
        LinearLayout imageContainer;
        TextView validDateView;
        TextView timeView;
        TextView praiseView;
        TextView modifyView;
        TextView deleteView;

        public NoticeListHolder(View view, NoticeListAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
        }


        public void bind(GetShopNoticeListModel.GetShopNoticeListData data) {
            if (data != null) {

                // This starting value covers any status outside 0 to 3. For example, status 2
                // gives ic_notice_publish, while status 7 keeps ic_notice_approve.
                int approveIconId = R.drawable.ic_notice_approve;
                if (data.status == 0) {
                  approveIconId = R.drawable.ic_notice_not_approve;
                }else if (data.status == 1) {
                  approveIconId = R.drawable.ic_notice_approve;
                }else if (data.status == 2) {
                    approveIconId = R.drawable.ic_notice_publish;
                }
                else if (data.status == 3) {
                    approveIconId = R.drawable.ic_notice_expired;
                }

                // The stored user id is read again on every bind.
                String userId = SharedPreferencesHelper.getInstance().getString("userId");
                //待审核
                if (adapter.noticeType == NoticeBaseFragment.NOTICE_TYPE.APPROVE) {
                    // Both actions are first disabled and greyed, then re-enabled only for the
                    // owner. Because holders are recycled, every bind has to set both states
                    // again.
                    modifyView.setEnabled(false);
                    modifyView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    deleteView.setEnabled(false);
                    deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    // data.userId is dereferenced here, so it must be non-null; a null stored
                    // userId simply fails the match.
                    if (data.userId.equals(userId)) {
                        modifyView.setEnabled(true);
                        modifyView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_4ab3fb));
                        deleteView.setEnabled(true);
                        deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_4ab3fb));
                    }
                } else if (adapter.noticeType == NoticeBaseFragment.NOTICE_TYPE.PUBLISH) {
                    //已发布
                    praiseView.setVisibility(View.VISIBLE);
                    modifyView.setEnabled(false);
                    modifyView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    deleteView.setEnabled(false);
                    deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    if (data.userId.equals(userId)) {
                        modifyView.setEnabled(true);
                        modifyView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_4ab3fb));
                        deleteView.setEnabled(true);
                        deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_4ab3fb));
                    }
                } else if (adapter.noticeType == NoticeBaseFragment.NOTICE_TYPE.EXPIRED) {
                    //已过期
                    praiseView.setVisibility(View.VISIBLE);
                    // In the expired case the modify button is relabelled, and its enabled state
                    // is not set in this branch.
                    modifyView.setText("再次编辑");
                    deleteView.setEnabled(false);
                    deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    if (data.userId.equals(userId)) {
                        deleteView.setEnabled(true);
                        deleteView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_4ab3fb));
                    }
                }


                if (StringHelper.isNotEmpty(data.content)) {
                    // The status icon picked above is placed at the start of the content.
                    contentView.setText(buildTitle(data.content,approveIconId));
                } else {
                    contentView.setText("");
                }

                if (StringHelper.isNotEmpty(data.beginTime) && StringHelper.isNotEmpty(data.endTime)) {
                         // Each substring keeps the first ten characters, such as the date part of
                         // a "date time" timestamp; a string shorter than ten characters throws
                         // StringIndexOutOfBoundsException.
                         String validDate = data.beginTime.substring(0,10) ;
                    String endDate = data.endTime.substring(0,10) ;
                    // The validity string resource is formatted with the begin date first and the
                    // end date second.
                    String validity =
                            String.format(adapter.mContext.getString(R.string.validity), validDate, endDate);

                            validDateView.setText(validity);
                } else {
                    validDateView.setText("");
                }


                if (StringHelper.isNotEmpty(data.createTime)) {
                    timeView.setText(data.createTime);
                } else {
                    timeView.setText("");
                }

                // This runs after the type branches, so a zero count hides praiseView even where
                // the PUBLISH or EXPIRED branch made it visible.
                if (data.praiseCount != 0) {
                    praiseView.setText(String.valueOf(data.praiseCount));
                    praiseView.setVisibility(View.VISIBLE);
                } else {
                    praiseView.setText("");
                    praiseView.setVisibility(View.GONE);
                }


                //初始化图片
                imageContainer.removeAllViews();
                // The container was just emptied, so a recycled row never keeps the previous
                // notice's thumbnails.
                if (data.picList != null && data.picList.size() > 0) {

                    // Tiles are sized to fit three per screen width after a 52dp allowance. For
                    // example, on a 1080 px screen where 52dp is 156 px, (1080 - 156) / 3 gives
                    // 308 px square tiles.
                    int width = (Utils.getScreenWidth(adapter.mContext) - Utils.dip2px(adapter.mContext, 52f)) / 3;
                    int margin = Utils.dip2px(adapter.mContext, 5f);
                    for (int i = 0; i < data.picList.size(); i++) {
                        final String url = data.picList.get(i);

                        ImageView imageView = new ImageView(adapter.mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        // The horizontal margin is in converted dp, while the vertical margin of 5
                        // is raw pixels.
                        params.setMargins(margin, 5, margin, 5);
                        imageView.setLayoutParams(params);
                        imageView.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.divider));
                        // The URL is kept as the tag so the click listener reads it back from the
                        // clicked view rather than from the loop variable.
                        imageView.setTag(url);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = v.getTag().toString();
                                if (StringHelper.isNotEmpty(url)) {
                                    openPicture(url);
                                }
                            }
                        });

                        // ic_default_pic fills the tile both while loading and when loading fails.
                        Picasso.with(adapter.mContext)
                                .load(url)
                                .error(R.drawable.ic_default_pic)
                                .placeholder(R.drawable.ic_default_pic)
                                .into(imageView);
                        imageContainer.addView(imageView);
                    }
                    imageContainer.setVisibility(View.VISIBLE);
                } else {
                    imageContainer.setVisibility(View.GONE);
                }


            }
        }


        /**
         * Builds the text as the app name, three spaces, then the content, and draws the status
         * icon in place of the app name's characters. For example, with an app name of four
         * characters the image span covers indices 0 to 4, so the icon, the spaces and then the
         * content are what show.
         */
        private SpannableString buildTitle(String content,int iconId) {
            String appName = adapter.mContext.getString(R.string.app_name);
            String title = appName + "   " + content;
            Drawable drawable = adapter.mContext.getResources().getDrawable(iconId);
            // ImageSpan draws the drawable within its bounds, so without this the icon would have
            // zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());   //设置边界
            SpannableString sb = new SpannableString(title);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span is exclusive at both ends, so text inserted at its edges does not become
            // part of the image.
            sb.setSpan(imageSpan, 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return sb;


        }

        void onModify() {
            if (adapter.itemClickListener != null) {
                // The id 0 marks a modify action for the listener.
                adapter.itemClickListener.onItemClick(null, null, getPosition(), 0);
            }
        }


        void onDelete() {
            if (adapter.itemClickListener != null) {
                // The id 1 marks a delete action for the listener.
                adapter.itemClickListener.onItemClick(null, null, getPosition(), 1);
            }
        }

        /**
         * 打开图片
         *
         * @param url 图片地址
         */
        private void openPicture(String url) {
            Intent intent = new Intent(adapter.mContext, PictureDetailActivity.class);
            // The picture screen receives its address under the "url" key.
            intent.putExtra("url", url);
            adapter.mContext.startActivity(intent);
        }

    }


}
