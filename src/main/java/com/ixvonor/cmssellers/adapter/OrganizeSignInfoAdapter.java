/*
 * Shows an activity's coupons in a grid with a full-width header at position 0, an optional
 * add-coupon cell at position 1, and one cell per coupon after that. Callers set the enrollment
 * dates and activity id, then append pages of coupons or clear them. The offset between a list
 * index and an adapter position is the header size, 2 with the add cell or 1 without, and every
 * count, notification and bind uses that same value. Each row holder sizes its cell from the
 * screen width, binds either the add icon or a coupon's picture, title and status, and on picture
 * click opens either the coupon editor or the coupon detail screen.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.ActivityCouponListModel;
import com.ixvonor.cmssellers.ui.ActiveCouponDetailActivity;
import com.ixvonor.cmssellers.ui.EditActiveCouponActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class OrganizeSignInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OrganizeSignInfoAdapter.class.getSimpleName();
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater inflater;
    private final Context mContext;
    // when true, position 1 is the "add coupon" item in front of the coupons
    private boolean showHeader = true;
    /**
     * Coupons in display order; index i appears at adapter position i plus the header size.
     */
    private ArrayList<ActivityCouponListModel.ActivityCouponData> coupons;
    /**
     * The enrollment window and activity id are read only when the add cell is clicked, where they
     * go to the editor as the startDate, endDate and id extras.
     */
    private String enrollStartAt;
    private String enrollEndAt;
    private String activityId;

    public void setEnrollStartAt(String enrollStartAt) {
        this.enrollStartAt = enrollStartAt;
    }

    public void setEnrollEndAt(String enrollEndAt) {
        this.enrollEndAt = enrollEndAt;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public OrganizeSignInfoAdapter(Context mContext) {
        coupons = new ArrayList<>();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Sends no change notification, so changing it after items are shown leaves counts and
     * positions out of step until the caller refreshes the list.
     */
    public void setShowHeader(boolean show) {
        this.showHeader = show;
    }

    public void appendCoupons(ArrayList<ActivityCouponListModel.ActivityCouponData> list) {
        // New items go right after the last existing coupon: with the header on and 3 coupons
        // held, start is 2 + 3 = 5.
        int start = (showHeader ? 2 : 1) + coupons.size();
        coupons.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearAll() {
        int count = coupons.size();
        coupons.clear();
        // The size is captured before clearing so the removed range covers exactly the coupon
        // positions, leaving the header and add cell in place.
        notifyItemRangeRemoved(showHeader ? 2 : 1, count);
    }

    @Override
    public int getItemCount() {
        // Never below 1, so the header is always there; with the header on and no coupons there
        // are 2 items.
        return (showHeader ? 2 : 1) + coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type; the add cell at position 1 uses the content type
        // and the same row holder as coupons.
        if (position == 0) {
            return BaseMultipleItemAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else {
            return BaseMultipleItemAdapter.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BaseMultipleItemAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return new CommodityAdapter.SpaceViewHolder(inflater.inflate(R.layout.item_organize_sign_info_head, parent, false));
        } else {
            return new OrganizeSignInfoViewHolder(inflater.inflate(R.layout.item_organize_sign_info, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind, so only row holders are filled.
        if (holder instanceof OrganizeSignInfoViewHolder) {
            ((OrganizeSignInfoViewHolder) holder).bind(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GridLayoutManager to be set on the RecyclerView before this adapter
        // is attached.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                // Position 0 spans every column so the header is full width; each other cell takes
                // one column.
                return (postion == 0) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    class OrganizeSignInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView titleTextView;
        TextView statusTextView;
        TextView statusTextView2;
        View contentView;
        OrganizeSignInfoAdapter adapter;

        OrganizeSignInfoViewHolder(View itemView, OrganizeSignInfoAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // Half the screen width after dip2px(20) of margin on each side; for a 1080-pixel
            // screen where dip2px(20) is 60, width is (1080 - 120) / 2 = 480 and height 240.
            int width = (Utils.getScreenWidth(this.adapter.mContext) - Utils.dip2px(this.adapter.mContext, 20) * 2) / 2;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = width;
            params.height = width / 2;
            contentView.setLayoutParams(params);
        }

        public void bind(int position) {
            int headerSize = showHeader ? 2 : 1;
            int visible = View.VISIBLE;

            // The add cell reuses the row layout: it shows the add icon and hides all three
            // labels.
            if (showHeader && position == 1) {
                pictureView.setImageResource(R.drawable.ic_add_coupon);
                visible = View.GONE;
            }

            // Set on every bind so a recycled view that last showed the add cell gets its labels
            // back.
            titleTextView.setVisibility(visible);
            statusTextView.setVisibility(visible);
            statusTextView2.setVisibility(visible);

            // For the add cell this is 1 - 2 = -1, so the range check below skips coupon binding;
            // with the header on, position 4 maps to coupon 2.
            int itemPosition = position - headerSize;

            if (itemPosition >= 0 && itemPosition < coupons.size()) {
                ActivityCouponListModel.ActivityCouponData data = coupons.get(itemPosition);

                if (StringHelper.isNotEmpty(data.picUrl)) {
                    // Web URLs load directly; any other non-empty value is treated as a local file
                    // path.
                    if (Utils.isWebUrl(data.picUrl)) {
                        Picasso.with(mContext).load(data.picUrl).placeholder(R.drawable.ic_pic_default).into(pictureView);
                    } else {
                        Picasso.with(mContext).load(new File(data.picUrl)).placeholder(R.drawable.ic_pic_default).into(pictureView);
                    }
                } else {
                    // Cancelling stops an earlier load for this recycled view from replacing the
                    // default image later.
                    Picasso.with(mContext).cancelRequest(pictureView);
                    pictureView.setImageResource(R.drawable.ic_pic_default);
                }

                if (StringHelper.isNotEmpty(data.title)) {
                    titleTextView.setText(data.title);
                    titleTextView.setVisibility(View.VISIBLE);
                }

                // Status 3 uses the first label and hides the second; every other value, including
                // null, uses the second label.
                if ("3".equals(data.checkStatus)) {
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setText(getStatusText(data.checkStatus));
                    statusTextView2.setVisibility(View.GONE);
                } else {
                    statusTextView2.setVisibility(View.VISIBLE);
                    statusTextView2.setText(getStatusText(data.checkStatus));
                    statusTextView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Maps a check status code to text: 0 pending, 1 not passed, 2 or 4 passed, 3
         * participation succeeded; null or any other code falls back to pending.
         */
        private String getStatusText(String status) {
            String state = mContext.getString(R.string.tips_pending);

            if ("0".equals(status)) {
                state = mContext.getString(R.string.tips_pending);
            } else if ("1".equals(status)) {
                state = mContext.getString(R.string.tips_not_pass);
            } else if ("2".equals(status) || "4".equals(status)) {
                state = mContext.getString(R.string.tips_pass);
            } else if ("3".equals(status)) {
                state = mContext.getString(R.string.tips_participate_success);
            }

            return state;
        }

        void openDetail() {
            // Read at click time, so it reflects inserts and removals made since the row was
            // bound.
            int position = getPosition();
            int headerSize = showHeader ? 2 : 1;

            if (position != 0) {
                // Flow continues after starting the editor, but itemPosition is then 1 - 2 = -1,
                // so no detail screen opens as well.
                if (showHeader && position == 1) {
                    Intent addIntent = new Intent(adapter.mContext, EditActiveCouponActivity.class);
                    addIntent.putExtra("startDate", enrollStartAt);
                    addIntent.putExtra("endDate", enrollEndAt);
                    addIntent.putExtra("id", activityId);
                    adapter.mContext.startActivity(addIntent);
                }

                int itemPosition = position - headerSize;

                // Only the lower bound is checked here; the index also has to be below
                // coupons.size(), which holds while the list and the adapter's notifications
                // agree.
                if (itemPosition >= 0) {
                    ActivityCouponListModel.ActivityCouponData coupon = coupons.get(itemPosition);
                    Intent detailIntent = new Intent(adapter.mContext, ActiveCouponDetailActivity.class);
                    detailIntent.putExtra("id", coupon.goodsId);
                    detailIntent.putExtra("activityGoodsId", coupon.activityGoodsId);
                    // The detail screen gets the status as an int, 0 when empty; a non-numeric
                    // status makes parseInt throw NumberFormatException.
                    detailIntent.putExtra("type", (StringHelper.isNotEmpty(coupon.checkStatus) ? Integer.parseInt(coupon.checkStatus) : 0));
                    adapter.mContext.startActivity(detailIntent);
                }
            }
        }
    }

}
