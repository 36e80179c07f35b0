/*
 * Connects the commodity edit form layout to EditCommodityScrollViewFragment. inject looks up each
 * required id in the source and casts it into a package-private field of the target. For tappable
 * views it also attaches a DebouncingOnClickListener that calls a method on the target. Some ids
 * are bound only for a click handler and keep no field, and reset nulls only the fields. A missing
 * id makes findRequiredView fail with the quoted description, whose field and method names differ
 * from the target members actually used.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditCommodityScrollViewFragment$$ViewInjector<T extends EditCommodityScrollViewFragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair finds the view, then casts it to the declared type of the receiving field; a view
    // of the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
    target.pictureRecyclerView = finder.castView(view, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
    view = finder.findRequiredView(source, R.id.et_commodity_name, "field 'mEtCommodityName'");
    target.commodityNameEdit = finder.castView(view, R.id.et_commodity_name, "field 'mEtCommodityName'");
    view = finder.findRequiredView(source, R.id.et_commodity_description, "field 'mEtCommodityDescription'");
    target.descriptionEdit = finder.castView(view, R.id.et_commodity_description, "field 'mEtCommodityDescription'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.categoryText = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    // et_postage goes into courierPostageEdit, while the ll_postage row further down goes into
    // customPostageSection.
    view = finder.findRequiredView(source, R.id.et_postage, "field 'mEtPostage'");
    target.courierPostageEdit = finder.castView(view, R.id.et_postage, "field 'mEtPostage'");
    view = finder.findRequiredView(source, R.id.et_commodity_code, "field 'mEtCommodityCode'");
    target.commodityCodeEdit = finder.castView(view, R.id.et_commodity_code, "field 'mEtCommodityCode'");
    view = finder.findRequiredView(source, R.id.ll_spec, "field 'mLlSpec'");
    target.specContainer = finder.castView(view, R.id.ll_spec, "field 'mLlSpec'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.shopNameText = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    // The shop row is both held as shopSection and made tappable, calling openAssociateShop.
    view = finder.findRequiredView(source, R.id.ll_shop_name, "field 'mLlShopName' and method 'selectShop'");
    target.shopSection = finder.castView(view, R.id.ll_shop_name, "field 'mLlShopName'");
    // DebouncingOnClickListener lets one tap through and ignores repeats until it re-enables, so a
    // quick double tap calls the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openAssociateShop();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_spot, "field 'mCbSpot'");
    target.spotCheckBox = finder.castView(view, R.id.cb_spot, "field 'mCbSpot'");
    view = finder.findRequiredView(source, R.id.ll_spot, "field 'mLlSpot'");
    target.spotSection = finder.castView(view, R.id.ll_spot, "field 'mLlSpot'");
    // The express delivery row is stored as postageSection, and tapping it calls
    // showSendWayDialog.
    view = finder.findRequiredView(source, R.id.ll_express_delivery, "field 'mLlExpressDelivery' and method 'sendWay'");
    target.postageSection = finder.castView(view, R.id.ll_express_delivery, "field 'mLlExpressDelivery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.showSendWayDialog();
        }
      });
    // tv_spot_tips fills spotTypeText and tv_spot_title fills spotStatusText.
    view = finder.findRequiredView(source, R.id.tv_spot_tips, "field 'mTvSpotTips'");
    target.spotTypeText = finder.castView(view, R.id.tv_spot_tips, "field 'mTvSpotTips'");
    view = finder.findRequiredView(source, R.id.tv_spot_title, "field 'mTvSpotTitle'");
    target.spotStatusText = finder.castView(view, R.id.tv_spot_title, "field 'mTvSpotTitle'");
    view = finder.findRequiredView(source, R.id.tv_express_delivery, "field 'mTvExpressDelivery'");
    target.sendWayText = finder.castView(view, R.id.tv_express_delivery, "field 'mTvExpressDelivery'");
    // Here the postage text itself is the tap target for showPostageDialog, unlike the rows above
    // where the container is tapped.
    view = finder.findRequiredView(source, R.id.tv_postage, "field 'mTvPostage' and method 'choosePostage'");
    target.postageText = finder.castView(view, R.id.tv_postage, "field 'mTvPostage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.showPostageDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_postage, "field 'mLlPostage'");
    target.customPostageSection = finder.castView(view, R.id.ll_postage, "field 'mLlPostage'");
    view = finder.findRequiredView(source, R.id.ll_buyer, "field 'mLlBuyer'");
    target.pickupSection = finder.castView(view, R.id.ll_buyer, "field 'mLlBuyer'");
    view = finder.findRequiredView(source, R.id.et_commodity_number, "field 'mEtCommodityNumber'");
    target.modelNoEdit = finder.castView(view, R.id.et_commodity_number, "field 'mEtCommodityNumber'");
    view = finder.findRequiredView(source, R.id.tv_commodity_params, "field 'mTvCommodityParams'");
    target.paramsText = finder.castView(view, R.id.tv_commodity_params, "field 'mTvCommodityParams'");
    // tv_copy_same is kept as newCommodityHint, and tapping it calls openSameCommoditySearch.
    view = finder.findRequiredView(source, R.id.tv_copy_same, "field 'mTvCopySame' and method 'searchSameCommodity'");
    target.newCommodityHint = finder.castView(view, R.id.tv_copy_same, "field 'mTvCopySame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openSameCommoditySearch();
        }
      });
    // Tapping the shelve type text calls showShelveTypeDialog; the shelve time row below is held
    // as a plain View in timeShelveView, so it needs no cast.
    view = finder.findRequiredView(source, R.id.tv_choose_shelve, "field 'mTvChooseShelve' and method 'onChooseShelveType'");
    target.shelveTypeText = finder.castView(view, R.id.tv_choose_shelve, "field 'mTvChooseShelve'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.showShelveTypeDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_choose_shelve, "field 'mLlChooseShelve'");
    target.timeShelveView = view;
    // The up and down time texts each get their own picker call, pickUpTime and pickDownTime.
    view = finder.findRequiredView(source, R.id.tv_choose_shelve_up, "field 'mTvChooseUp' and method 'onChooseShelveUp'");
    target.upTimeText = finder.castView(view, R.id.tv_choose_shelve_up, "field 'mTvChooseUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.pickUpTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_choose_shelve_down, "field 'mTvChooseDown' and method 'onChooseShelveDown'");
    target.downTimeText = finder.castView(view, R.id.tv_choose_shelve_down, "field 'mTvChooseDown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.pickDownTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commodity_aftersale, "field 'mTvCommodityAfterSale'");
    target.serviceDescText = finder.castView(view, R.id.tv_commodity_aftersale, "field 'mTvCommodityAfterSale'");
    // From here on the views are looked up only to attach click handlers; nothing is stored on the
    // target, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_new_spec, "method 'addCommoditySpec'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onSpecsClick();
        }
      });
    // The send button routes to onSubmitClick.
    view = finder.findRequiredView(source, R.id.bt_send_commodity, "method 'onSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onSubmitClick();
        }
      });
    // The category row calls openClassifyActivity.
    view = finder.findRequiredView(source, R.id.ll_category, "method 'onChooseCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openClassifyActivity();
        }
      });
    // The scan icon calls openScanner.
    view = finder.findRequiredView(source, R.id.iv_scan_code, "method 'scanCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openScanner();
        }
      });
    // The params row calls openParamsEditor, and the after-sale row below calls openAfterSaleList.
    view = finder.findRequiredView(source, R.id.ll_commodity_params, "method 'onEditDescription'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openParamsEditor();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_commodity_aftersale, "method 'onCommodityAfterSale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.openAfterSaleList();
        }
      });
  }

  /**
   * Nulls the 26 stored fields; the click listeners set in inject stay on the views themselves.
   */
  @Override
  public void reset(T target) {
    target.pictureRecyclerView = null;
    target.commodityNameEdit = null;
    target.descriptionEdit = null;
    target.categoryText = null;
    target.courierPostageEdit = null;
    target.commodityCodeEdit = null;
    target.specContainer = null;
    target.shopNameText = null;
    target.shopSection = null;
    target.spotCheckBox = null;
    target.spotSection = null;
    target.postageSection = null;
    target.spotTypeText = null;
    target.spotStatusText = null;
    target.sendWayText = null;
    target.postageText = null;
    target.customPostageSection = null;
    target.pickupSection = null;
    target.modelNoEdit = null;
    target.paramsText = null;
    target.newCommodityHint = null;
    target.shelveTypeText = null;
    target.timeShelveView = null;
    target.upTimeText = null;
    target.downTimeText = null;
    target.serviceDescText = null;
  }
}
