/*
 * Feeds a RecyclerView of commodities. Null items and items with status 3 get a tickable layout;
 * any other status gets a row showing submission state with delete and resubmit actions.
 * getItemViewType picks the row kind from the item, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder hands the item to that holder's bindCommodity. Selection
 * lives in each Commodity's isSelected flag, while the running total sits in selectedCount, which
 * toggleSelected updates and posts over EventBus. With showSpaceItem set, one extra trailing
 * spacer row is appended and never bound.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.event.SelectCommodityNumEvent;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class SelectCommodityAdapter extends BaseRecyclerViewAdapter<Commodity> {

  /**
   * Row kinds. Their ordinal() values serve as the view-type ints, so getItemViewType and
   * onCreateViewHolder must both compare against ordinal().
   */
  public enum COMMODITY_ITEM_TYPE {
    ITEM_TYPE_COMMIT_COMMODITY,
    ITEM_TYPE_COMMODITY,
    ITEM_TYPE_SPACE
  }

  /**
   * When true, getItemCount adds one row and getItemViewType maps that last index to the spacer,
   * so positions 0 to n-1 still index the data list.
   */
  protected boolean showSpaceItem = false;
  /**
   * Running count of ticked rows. It is seeded by setSelectedCount and moved by one on each
   * toggle, never recounted from the items, so it must be seeded to match any isSelected flags
   * already set.
   */
  private int selectedCount = 0;
  /**
   * Both drawables are loaded once here and shared by every selectable holder, which swaps them on
   * the check icon.
   */
  private Drawable checkedDrawable;
  private Drawable uncheckedDrawable;

  public SelectCommodityAdapter(Context context) {
    super(context);
    checkedDrawable = mContext.getResources().getDrawable(R.drawable.ic_check_focus);
    uncheckedDrawable = mContext.getResources().getDrawable(R.drawable.ic_check_normal);
  }

  /**
   * Call this when the list arrives with rows already ticked. For example, seeding 2 and then
   * ticking one more row posts num 3.
   */
  public void setSelectedCount(int selected) {
    this.selectedCount = selected;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    if (viewType == COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMODITY.ordinal()) {
      //可选状态的Holder
      viewHolder = new SelectCommodityViewHolder(
          layoutInflater.inflate(R.layout.item_select_commodity, parent, false), this);
    } else if (viewType == COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMIT_COMMODITY.ordinal()) {
      //处理中的Holder
      viewHolder = new CommitCommodityViewHolder(
          layoutInflater.inflate(R.layout.item_commodity_commit, parent, false), this);
    } else {
      // Any other view type, which getItemViewType returns only for the trailing row, gets the
      // spacer holder from CommodityAdapter.
      viewHolder = new CommodityAdapter.SpaceViewHolder(
          layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false));
    }

    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The spacer holder matches neither branch and is left unbound, so getItem is never asked for
    // the extra index.
    if (holder instanceof SelectCommodityViewHolder) {
      ((SelectCommodityViewHolder) holder).bindCommodity(getItem(position));
    } else if (holder instanceof CommitCommodityViewHolder) {
      ((CommitCommodityViewHolder) holder).bindCommodity(getItem(position));
    }
  }

  @Override public int getItemViewType(int position) {
    int viewType;
    // The spacer check comes first because getItemCount already includes the extra row; without
    // it, getItem would be asked for an index past the data. For example, 5 items with
    // showSpaceItem give a count of 6, and position 5 becomes the spacer.
    if (showSpaceItem && position == getItemCount() - 1) {
      viewType = COMMODITY_ITEM_TYPE.ITEM_TYPE_SPACE.ordinal();
    } else {
      Commodity commodity = getItem(position);
      if (commodity == null // commodity为null时
          || commodity.status == 3) { // 状态为3的商品可被选择
        viewType = COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMODITY.ordinal();
      } else {
        // Any status other than 3, such as 0, 1, 2 or 4, goes to the commit row, which shows
        // progress and actions instead of a check icon.
        viewType = COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMIT_COMMODITY.ordinal();
      }
    }

    return viewType;
  }

  @Override public int getItemCount() {
    int count = super.getItemCount();
    if (showSpaceItem) {
      count += 1;
    }

    return count;
  }

  /**
   * This is an inner (non-static) class, so it reads mContext and the two check drawables straight
   * from the enclosing adapter. It still keeps its own adapter reference for the item list and the
   * count.
   */
  public class SelectCommodityViewHolder extends RecyclerView.ViewHolder {

    ImageView checkBox;
    ImageView commodityImage;
    ImageView spotIcon;
    TextView nameText;
    TextView priceText;
    TextView salesText;
    TextView stockText;
    TextView dateText;
    ImageView stickyIcon;

    SelectCommodityAdapter adapter;

    public SelectCommodityViewHolder(View itemView, SelectCommodityAdapter adapter) {
      super(itemView);
      this.adapter = adapter;
      ButterKnife.inject(this, itemView);
    }

    /**
     * Runs on a tap of the detail container. It flips isSelected on this holder's item, swaps the
     * icon, moves selectedCount by one, posts a SelectCommodityNumEvent with the new total and the
     * item, then requests a rebind. For example, with a count of 0, tapping an unticked row ticks
     * it and posts num 1; tapping again posts num 0. A null item is ignored, so the count never
     * moves for it.
     */
    void toggleSelected() {
      if (adapter.getItem(getPosition()) != null) {
        adapter.getItem(getPosition()).isSelected =
            !adapter.getItem(getPosition()).isSelected;

        if (adapter.getItem(getPosition()).isSelected) {
          checkBox.setImageDrawable(checkedDrawable);
          adapter.selectedCount++;
        } else {
          checkBox.setImageDrawable(uncheckedDrawable);
          adapter.selectedCount--;
        }

        SelectCommodityNumEvent event = new SelectCommodityNumEvent();
        event.num = adapter.selectedCount;
        event.commodity = adapter.getItem(getLayoutPosition());
        EventBus.getDefault().post(event);
        // The rebind redraws the icon from isSelected, so the view and the flag stay in step.
        notifyItemChanged(getLayoutPosition());
      }
    }

    /**
     * Fills the row from one commodity; a null commodity leaves the recycled views as they were.
     * Each optional text is hidden when empty; otherwise it is formatted from a string resource,
     * with its first two characters tinted secondary_text.
     */
    private void bindCommodity(Commodity commodity) {
      if (commodity != null) {
        if (commodity.commodityPicList != null
            && commodity.commodityPicList.size() > 0
            && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
          Picasso.with(mContext)
              .load(commodity.commodityPicList.get(0))
              .placeholder(R.drawable.ic_pic_default)
              .into(commodityImage);
        } else {
          // Cancelling first stops an earlier Picasso load for this recycled view from landing
          // after the default picture is set.
          Picasso.with(mContext).cancelRequest(commodityImage);
          commodityImage.setImageResource(R.drawable.ic_pic_default);
        }

        //角色为2时按isSpot显示标记
        if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 2) {
          if ("1".equals(commodity.isSpot)) {
            spotIcon.setVisibility(View.VISIBLE);
          } else {
            spotIcon.setVisibility(View.GONE);
          }
        } else {
          spotIcon.setVisibility(View.GONE);
        }

        // One span object is attached to several builders; each setSpan call applies it to that
        // builder's text.
        ForegroundColorSpan foregroundColorSpan =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.secondary_text));

        nameText.setText(commodity.commodityName);

        if (StringHelper.isNotEmpty(commodity.commodityCurrentPrice)) {
          ViewHelper.setViewGoneOrVisible(priceText, false);
          priceText.setText(String.format(mContext.getString(R.string.commodity_price_format),
              commodity.commodityCurrentPrice));
        } else {
          ViewHelper.setViewGoneOrVisible(priceText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commoditySold)) {
          ViewHelper.setViewGoneOrVisible(salesText, false);
          String salesFormat = String.format(mContext.getString(R.string.commodity_sold_format),
              commodity.commoditySold);
          SpannableStringBuilder ssb = new SpannableStringBuilder(salesFormat);
          // Tints only characters 0 and 1, so the formatted text needs at least two characters or
          // setSpan throws.
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          salesText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(salesText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commodityStock)) {
          ViewHelper.setViewGoneOrVisible(stockText, false);
          String stockTextFormat =
              String.format(mContext.getString(R.string.commodity_stock_format),
                  commodity.commodityStock);
          SpannableStringBuilder ssb = new SpannableStringBuilder(stockTextFormat);
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          stockText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(stockText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commodityPubDate)) {
          ViewHelper.setViewGoneOrVisible(dateText, false);
          // The first five characters of commodityPubDate are dropped before formatting. A
          // ten-character value keeps its last five, and a value shorter than five makes substring
          // throw StringIndexOutOfBoundsException.
          String dateTextFormat = String.format(mContext.getString(R.string.pub_date_format),
              commodity.commodityPubDate.substring(5, commodity.commodityPubDate.length()));
          SpannableStringBuilder ssb = new SpannableStringBuilder(dateTextFormat);
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          dateText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(dateText, true);
        }

        // The icon is redrawn from the model flag on every bind, so a recycled view can't keep
        // another row's tick.
        if (commodity.isSelected) {
          checkBox.setImageDrawable(checkedDrawable);
        } else {
          checkBox.setImageDrawable(uncheckedDrawable);
        }
      }
    }
  }

  /**
   * Row for a commodity still going through submission. It is static, so it reaches the context
   * through adapter.mContext; its views are the base-class views plus the four status and action
   * views.
   */
  static class CommitCommodityViewHolder extends BaseCommodityViewHolder {

    TextView statusText;
    TextView deleteButton;
    TextView recommitButton;
    TextView progressText;

    CommitCommodityViewHolder(View itemView, SelectCommodityAdapter adapter) {
      super(itemView, adapter);
    }

    @Override protected void bindCommodity(Commodity commodity) {
      super.bindCommodity(commodity);
      // Passing true to setViewGoneOrVisible hides the view. Status 0 and 1 hide delete and
      // resubmit, show the progress text and colour the status blue. Status 2 and 4 show both
      // buttons, hide progress and colour the status red. Any other status leaves these views and
      // the status text as the recycled view last had them.
      if (commodity.status == 0) {
        ViewHelper.setViewGoneOrVisible(deleteButton, true);
        ViewHelper.setViewGoneOrVisible(recommitButton, true);
        ViewHelper.setViewGoneOrVisible(progressText, false);
        statusText.setText(R.string.tips_upload_commodity_wait);
        statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.color_blue));
      } else if (commodity.status == 1) {
        ViewHelper.setViewGoneOrVisible(deleteButton, true);
        ViewHelper.setViewGoneOrVisible(recommitButton, true);
        ViewHelper.setViewGoneOrVisible(progressText, false);
        statusText.setText(R.string.tips_uploading);
        statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.color_blue));
      } else if (commodity.status == 2
          || commodity.status == 4) {
        ViewHelper.setViewGoneOrVisible(deleteButton, false);
        ViewHelper.setViewGoneOrVisible(recommitButton, false);
        ViewHelper.setViewGoneOrVisible(progressText, true);
        statusText.setText(R.string.tips_upload_commodity_fail);
        statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.red_color));
      }
      // Progress is written for every status, even when hidden; a progress of 40 shows as 40%.
      progressText.setText(String.valueOf(commodity.progress) + "%");
    }

    /**
     * Only items with a non-empty commodityId offer deletion. The item is read at click time from
     * the layout position, so it is the row this holder currently shows.
     */
    void onDeleteClick() {
      final Commodity commodity = adapter.getItem(getLayoutPosition());
      if (commodity != null && StringHelper.isNotEmpty(commodity.commodityId)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.mContext);
        builder.setTitle(adapter.mContext.getString(R.string.dialog_delete_commodity_title))
            .setMessage(adapter.mContext.getString(R.string.dialog_delete_commodity_message))
            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                //删除商品
                SubmitCommodityDBHelper submitCommodityDBHelper =
                    new SubmitCommodityDBHelper(adapter.mContext.getApplicationContext());
                // The stored record is deleted first. Then the row is removed at the holder's
                // position as read when the button is pressed, which can be later than when the
                // dialog opened.
                submitCommodityDBHelper.deleteById(commodity.commodityId);
                adapter.removeItem(getLayoutPosition());
                dialog.dismiss();
              }
            })
            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .create()
            .show();
      }
    }

    /**
     * Status 4 items go to the edit screen after a prompt, taking their id and
     * uploadCommodityPicList. Any other status is reset to waiting and submitted again.
     */
    void onRecommitClick() {
      final Commodity commodity = adapter.getItem(getLayoutPosition());
      if (commodity != null) {
        if (commodity.status == 4) {
          // 判断图片上传错误，跳转编辑商品页面
          AlertDialog.Builder builder = new AlertDialog.Builder(adapter.mContext);
          builder.setMessage(adapter.mContext.getString(R.string.dialog_commodity_picture_error))
              .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              })
              .setPositiveButton(R.string.edit_text, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // 跳转到编辑商品页面
                  EditCommodityActivity.startWithData(adapter.mContext, commodity.commodityId,
                      commodity.uploadCommodityPicList);
                }
              })
              .create()
              .show();
        } else {
          // 将状态设置为等待提交
          commodity.status = 0;
          // Progress and the picture error flag are cleared along with the status, so the rebind
          // below shows 0% and the waiting text.
          commodity.progress = 0;
          commodity.isPictureError = false;
          //重新提交
          if (AppApplication.getInstance().getPushService() != null) {
            // Submission only happens when the push service is available; the reset above and the
            // rebind below run either way.
            AppApplication.getInstance().getPushService().submitCommodity(commodity, true);
          }
          // Rebinding runs the status 0 branch of bindCommodity, which hides both buttons and
          // shows the progress text.
          adapter.notifyItemChanged(getLayoutPosition());
        }
      }
    }
  }

  /**
   * Shared fields and binding for the commit row: picture, spot mark, name, price, sales, stock,
   * date and commission. The adapter reference is protected so subclasses can reach mContext and
   * the item list through it.
   */
  static class BaseCommodityViewHolder extends RecyclerView.ViewHolder {

    ImageView commodityImage;
    TextView nameText;
    TextView priceText;
    TextView salesText;
    TextView stockText;
    TextView dateText;
    TextView commissionText;
    ImageView spotIcon;

    protected SelectCommodityAdapter adapter;

    BaseCommodityViewHolder(View itemView, SelectCommodityAdapter adapter) {
      super(itemView);
      this.adapter = adapter;
      ButterKnife.inject(this, itemView);
    }

    /**
     * Follows the same steps as the selectable row's bindCommodity, using adapter.mContext, and
     * adds the commission line; a null commodity changes nothing.
     */
    protected void bindCommodity(Commodity commodity) {
      if (commodity != null) {
        if (commodity.commodityPicList != null
            && commodity.commodityPicList.size() > 0
            && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
          Picasso.with(adapter.mContext)
              .load(commodity.commodityPicList.get(0))
              .placeholder(R.drawable.ic_pic_default)
              .into(commodityImage);
        } else {
          Picasso.with(adapter.mContext).cancelRequest(commodityImage);
          commodityImage.setImageResource(R.drawable.ic_pic_default);
        }

        //角色为2时按isSpot显示标记
        if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 2) {
          if ("1".equals(commodity.isSpot)) {
            spotIcon.setVisibility(View.VISIBLE);
          } else {
            spotIcon.setVisibility(View.GONE);
          }
        } else {
          spotIcon.setVisibility(View.GONE);
        }

        ForegroundColorSpan foregroundColorSpan =
            new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.secondary_text));

        nameText.setText(commodity.commodityName);

        if (StringHelper.isNotEmpty(commodity.commodityCurrentPrice)) {
          ViewHelper.setViewGoneOrVisible(priceText, false);
          priceText.setText(String.format(adapter.mContext.getString(R.string.commodity_price_format),
              commodity.commodityCurrentPrice));
        } else {
          ViewHelper.setViewGoneOrVisible(priceText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commoditySold)) {
          ViewHelper.setViewGoneOrVisible(salesText, false);
          String salesFormat = String.format(adapter.mContext.getString(R.string.commodity_sold_format),
              commodity.commoditySold);
          SpannableStringBuilder ssb = new SpannableStringBuilder(salesFormat);
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          salesText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(salesText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commodityStock)) {
          ViewHelper.setViewGoneOrVisible(stockText, false);
          String stockTextFormat =
              String.format(adapter.mContext.getString(R.string.commodity_stock_format),
                  commodity.commodityStock);
          SpannableStringBuilder ssb = new SpannableStringBuilder(stockTextFormat);
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          stockText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(stockText, true);
        }

        if (StringHelper.isNotEmpty(commodity.commodityPubDate)) {
          ViewHelper.setViewGoneOrVisible(dateText, false);
          // Drops the first five characters of commodityPubDate; a value shorter than five makes
          // substring throw.
          String dateTextFormat = String.format(adapter.mContext.getString(R.string.pub_date_format),
              commodity.commodityPubDate.substring(5, commodity.commodityPubDate.length()));
          SpannableStringBuilder ssb = new SpannableStringBuilder(dateTextFormat);
          ssb.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          dateText.setText(ssb);
        } else {
          ViewHelper.setViewGoneOrVisible(dateText, true);
        }

        // Commission shows only when it parses to a number above zero. A non-numeric value
        // makes Double.valueOf throw NumberFormatException.
        if (StringHelper.isNotEmpty(commodity.commodityCommission)
            && Double.valueOf(commodity.commodityCommission) > 0) {
          ViewHelper.setViewGoneOrVisible(commissionText, false);
          commissionText.setText(
              String.format(adapter.mContext.getString(R.string.commodity_commission),
                  commodity.commodityCommission));
        } else {
          ViewHelper.setViewGoneOrVisible(commissionText, true);
        }
      }
    }
  }
}
