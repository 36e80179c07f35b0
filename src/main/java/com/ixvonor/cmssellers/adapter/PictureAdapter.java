/*
 * Backs an editable picture grid: a list of image URLs or local file paths, one row each, followed
 * by one add slot while the count is under maxPic. Callers change the list through the insert,
 * remove, set, replace, add and clear methods. These send the matching RecyclerView notifications
 * and usually report the new count to dataChangeListener. A long press on a picture calls the drag
 * listener, after which onItemMove reorders pictures. Tapping the add slot opens a picture chooser
 * whose result goes to pictureListener, and tapping a picture opens the detail screen.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.ChoosePictureDialog;
import com.ixvonor.cmssellers.utils.PictureListener;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 图片适配器,提供拖拽和删除支持
 */
public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private static final String TAG = PictureAdapter.class.getSimpleName();

    /**
     * 最大图片数  默认为最大值
     */
    private int maxPic = Integer.MAX_VALUE;
    private final Context mContext;
    /**
     * Picture entries in display order. getPictures hands out this same list, so changes made
     * through it send no notifications.
     */
    private ArrayList<String> pictures = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private OnStartDragListener dragListener;
    /**
     * 是否可以删除图片
     */
    private boolean isDelete = true;
    /**
     * 优惠券短图模式
     */
    private boolean isCoupon = false;

    /**
     * 宽图模式
     */
    private boolean isWide = false;

    /**
     * 占位图
     */
    private int placeholderRes = R.drawable.ic_add_pic;
    /**
     * 图片改变的监听器
     */
    private RecyclerViewListener dataChangeListener;
    /**
     * 删除监听器
     */
    private RecyclerViewListener removeListener;
    /**
     * 图片选择监听器
     */
    private PictureListener pictureListener;

    public PictureAdapter(Context context, OnStartDragListener dragListener) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.dragListener = dragListener;
    }

    public void setPlaceholder(int res) {
        this.placeholderRes = res;
    }

    public void setOnStartDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setIsCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setDataChangeListener(RecyclerViewListener listener) {
        this.dataChangeListener = listener;
    }

    public void setPictureListener(PictureListener listener) {
        this.pictureListener = listener;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setMaxPic(int maxPic) {
        if (maxPic > 0) this.maxPic = maxPic;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public int getPictureCount() {
        return pictures.size();
    }

    /**
     * An index outside the list is ignored, with no notification or callback.
     */
    public void remove(int i) {
        if (i >= 0 && i < pictures.size()) {
            pictures.remove(i);
            notifyItemRemoved(i);
            // Going from full to maxPic - 1 brings the add slot back at the last position, so that
            // position is inserted after the removed row, and the count stays at maxPic.
            if (pictures.size() == maxPic - 1) {
                notifyItemInserted(pictures.size());
            }
            if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());

        }
    }


    public void insertPicture(String url, int position) {
        // Positions at or above maxPic are ignored. ArrayList.add still throws for a position
        // beyond the current size.
        if (position < maxPic) {
            pictures.add(position, url);
            // When this insert fills the last free place, the row count stays at maxPic because
            // the add slot becomes the last picture. So that row is reported as changed instead of
            // a row being inserted. With maxPic 9 and 8 pictures, there are 9 rows before and
            // after.
            if (pictures.size() == maxPic) {
                notifyItemChanged(pictures.size() - 1);
            } else {
                notifyItemInserted(position);
            }
            if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());
        }
    }

    public void setPictureArray(String[] urls) {
        pictures.clear();
        Collections.addAll(pictures, urls);
        // The insert notices count from the single add slot that an empty list shows. With maxPic
        // 9 and 9 URLs, 8 rows are inserted, pushing the add slot to row 8, which the next step
        // reports changed into the ninth picture. With 3 URLs, 3 rows go in ahead of the add slot.
        notifyItemRangeInserted(0, urls.length >= maxPic ? maxPic - 1 : urls.length);
        if (urls.length == maxPic) {
            notifyItemChanged(maxPic - 1);
        }
        if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());
    }

    public void replacePictures(ArrayList<String> urls) {
        // The row count must be read before clearing, since getItemCount depends on the list size.
        int shown = getItemCount();
        pictures.clear();
        // The old rows are announced as removed down to one row, which becomes the add slot. A
        // null or empty list then sends nothing more and no count callback.
        notifyItemRangeRemoved(0, shown - 1);
        notifyItemChanged(0);
        if (null != urls && urls.size() > 0) {
            pictures.addAll(urls);
            // Uses the same counting as setPictureArray, except that more than maxPic URLs also
            // mark the last row changed. With maxPic 9, 9 rows shown and 5 new URLs: 8 rows are
            // removed, row 0 is changed, and 5 rows are inserted ahead of it, giving 6 rows.
            notifyItemRangeInserted(0, urls.size() >= maxPic ? maxPic - 1 : urls.size());
            if (urls.size() >= maxPic) {
                notifyItemChanged(maxPic - 1);
            }
            if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());
        }
    }

    public void addPictures(ArrayList<String> urls) {
        if (null != urls && urls.size() > 0) {
            // Appends with no maxPic check. getItemCount caps the rows shown, so pictures past
            // maxPic stay in the list without a row. Null or empty input changes nothing and sends
            // no callback.
            pictures.addAll(urls);
            this.notifyDataSetChanged();
            if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());
        }
    }

    public void clearAll() {
        // This only requests a refresh. RecyclerView rebinds on its next layout pass, by which
        // time the list below has been emptied, leaving just the add slot.
        this.notifyDataSetChanged();
        pictures.clear();
        if (null != dataChangeListener) dataChangeListener.onCountChanged(pictures.size());
    }

    /**
     * 创建ViewHolder,使用类中的PictureViewHolder类
     *
     * @param viewGroup ViewHolder的父控件
     * @param i         viewType
     * @return PictureViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row, the add slot included, uses the same layout and holder; the view type is not
        // consulted.
        return new PictureViewHolder(layoutInflater.inflate(R.layout.item_picture, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LogUtils.d(TAG, "onBindViewHolder --> position = " + position);
        LogUtils.d(TAG, "onBindViewHolder --> mPictures.size() = " + pictures.size());
        // Rows inside the list show a picture. Strings that Utils.isWebUrl accepts load resized to
        // 640 by 640, or 640 by 320 in coupon or wide mode, and centre-cropped. Any other
        // non-empty string is loaded as a local file path. An empty entry shows the default image,
        // and the row past the list shows placeholderRes.
        if (position < pictures.size()) {
            if (StringHelper.isNotEmpty(pictures.get(position))) {
                if (Utils.isWebUrl(pictures.get(position))) {
                    Picasso.with(mContext).load(pictures.get(position)).placeholder(R.drawable.ic_pic_default).resize(640, isCoupon | isWide ? 320 : 640).centerCrop().into(((PictureViewHolder) holder).imageView);
                } else {
                    Picasso.with(mContext).load(new File(pictures.get(position))).placeholder(R.drawable.ic_pic_default).into(((PictureViewHolder) holder).imageView);
                }
            } else {
                ((PictureViewHolder) holder).imageView.setImageResource(R.drawable.ic_pic_default);
            }
        } else {
            ((PictureViewHolder) holder).imageView.setImageResource(placeholderRes);
        }
        // The row right after the last picture is the add slot. Only picture rows set a long-press
        // listener here, which starts a drag through dragListener and returns false, so the long
        // press is not consumed.
        if (position == pictures.size()) {
            ViewHelper.setViewGoneOrVisible(((PictureViewHolder) holder).deleteView, true);
        } else {
            ((PictureViewHolder) holder).imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dragListener.onStartDrag(holder);
                    return false;
                }
            });
            ViewHelper.setViewGoneOrVisible(((PictureViewHolder) holder).deleteView, false);
            // isDelete picks the flag for the delete icon; with deletion off, a picture row gets
            // the same flag as the add slot.
            if (isDelete) {
                ViewHelper.setViewGoneOrVisible(((PictureViewHolder) holder).deleteView, false);
            } else {
                ViewHelper.setViewGoneOrVisible(((PictureViewHolder) holder).deleteView, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With maxPic 9, 3 pictures give 4 rows, the last being the add slot, while 9 or more
        // pictures give exactly 9 rows and no add slot.
        return pictures.size() < maxPic ? pictures.size() + 1 : maxPic;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both ends must be picture rows, so the add slot can neither be dragged nor used as a
        // drop target; a refused move returns false.
        if (toPosition < pictures.size() && fromPosition < pictures.size()) {
            Collections.swap(pictures, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }


    /**
     * Nothing happens here, so the list and its rows stay unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * An inner class, so it reads the adapter's isCoupon and maxPic directly; the adapter field
     * holds the adapter that created it.
     */
    class PictureViewHolder extends RecyclerView.ViewHolder {

        PictureAdapter adapter;

        ImageView imageView;

        ImageView deleteView;

        PictureViewHolder(View itemView, PictureAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // Sizes the picture for a four-column grid: screen width less 8dp on each side, split
            // into four, less 8dp on each side of the cell. For a 1080px screen where dip2px gives
            // 24 for 8dp: (1080 - 48) / 4 - 48 = 210px.
            int width = (Utils.getScreenWidth(this.adapter.mContext) - Utils.dip2px(this.adapter.mContext, 8f) * 2) / 4 - Utils.dip2px(this.adapter.mContext, 8f) * 2;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            // Coupon mode halves the height. The size is fixed when the holder is created, so
            // setIsCoupon affects only holders created afterwards.
            params.height = isCoupon ? width / 2 : width;
            imageView.setLayoutParams(params);
        }

        void onDeleteClick() {
            // getLayoutPosition is -1 when the holder is not laid out, so such taps are ignored.
            // removeListener hears the index before the picture is removed.
            if (getLayoutPosition() >= 0) {
                LogUtils.d(TAG, "index = " + getLayoutPosition());
                if (null != adapter.removeListener) {
                    adapter.removeListener.onCountChanged(getLayoutPosition());
                }
                adapter.remove(getLayoutPosition());
            }
        }

        void onPictureClick() {
            if (getLayoutPosition() >= 0) {
                LogUtils.d(TAG, "index = " + getLayoutPosition());
                // Only the add slot sits at the index equal to the picture count, and it opens the
                // chooser while under maxPic. Other rows open the detail screen with that
                // picture's string as the url extra.
                if (getLayoutPosition() == adapter.getPictureCount()) {
                    //添加图片
                    if (adapter.getPictureCount() < maxPic) {
                        adapter.showChoosePictureDialog();
                    }
                } else {
                    //查看大图
                    Intent intent = new Intent(adapter.mContext, PictureDetailActivity.class);
                    intent.putExtra("url", adapter.pictures.get(getLayoutPosition()));
                    adapter.mContext.startActivity(intent);
                }
            }
        }
    }

    private void showChoosePictureDialog() {
        final ChoosePictureDialog dialog = new ChoosePictureDialog(mContext);
        // The chosen picture goes to pictureListener; the adapter itself adds nothing here.
        dialog.setPictureListener(pictureListener);
        dialog.show();
    }

}
