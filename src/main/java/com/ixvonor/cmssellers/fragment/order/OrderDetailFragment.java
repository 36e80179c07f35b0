/*
 * Shows one seller order and runs the actions available on it. loadOrderDetail fetches the order
 * named in the arguments. Its listener maps the server status to a local orderStatus, sets the
 * bottom action bar and hands the data to showOrderDetail. showOrderDetail fills the layout and
 * caches the values the click handlers read later: order number, buyer, phone, address parts and
 * express data. Cancel, close and refund rejection each use their own controller and post
 * ORDER_REFRESH_EVENT on success. This fragment is subscribed to that event, so the same post
 * reloads the screen.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImgListAdapter;
import com.ixvonor.cmssellers.adapter.OrderListAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ExpressDetailNeedData;
import com.ixvonor.cmssellers.fragment.income.SmallTicketDetailFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.OrderDetailModel;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.OrderCloseController;
import com.ixvonor.cmssellers.network.controller.order.OrderDetailController;
import com.ixvonor.cmssellers.network.controller.order.RefuseRefundController;
import com.ixvonor.cmssellers.network.controller.order.RepealOrderController;
import com.ixvonor.cmssellers.param.OrderIdParam;
import com.ixvonor.cmssellers.param.OrderNoParam;
import com.ixvonor.cmssellers.param.RefuseRefundParam;
import com.ixvonor.cmssellers.ui.EditReceiveAddressActivity;
import com.ixvonor.cmssellers.ui.ExpressDetailActivity;
import com.ixvonor.cmssellers.ui.ModifyOrderFeeActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.OrderModifyPrice2Activity;
import com.ixvonor.cmssellers.ui.OrderSendActivity;
import com.ixvonor.cmssellers.ui.SmallTicketDetailActivity;
import com.ixvonor.cmssellers.utils.CallPhoneDialog;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.CommodityDetailBaseInfoView;
import com.ixvonor.cmssellers.view.PictureLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Root of the order layout; the Utils.setTextById and setVisibilityById calls look views up
     * beneath it. This field and the other view fields below are set by the view injector and
     * cleared again by its reset.
     */
    View contentView;

    View notPayLayout;
    View xiaoPiaoLayout;
    RecyclerView rvXiaoPiaoList;
    LinearLayout llCommodityInfo;
    View llRebateName;
    View llDeductibleValue;
    View llOrderCommission;

    View llHandle;
    TextView tvLeft;
    TextView tvRight;

    View flCallPhone;
    TextView tvTime;

    TextView tvModifyAddress;
    TextView tvModifyFee;

    // 订单id
    private String orderId;
    // 订单编号
    private String orderNo;
    // 联系买家的 id
    private String buyerImId;
    /**
     * Chat title sent along with buyerImId; like that id, it keeps its previous value when a new
     * response leaves the nick name empty.
     */
    private String buyerName;

    // 价格详情用
    private String originalPrice; // 商品总价
    /**
     * Written by showOrderDetail, and rewritten by onActivityResult after a price change, where it
     * becomes the new price plus the fee.
     */
    private String totalPrice; // 订单总价
    private String postage; // 邮费

    /**
     * Each controller is created on first use, then reused, and detached from its listener in
     * onDestroy.
     */
    private OrderDetailController orderDetailController;
    private OrderCloseController orderCloseController;
    private RefuseRefundController refuseRefundController;
    private RepealOrderController repealOrderController;
    /**
     * Last detail shown; modifyOrderFee and collectSonOrderStatus read it, and it is null until
     * the first successful load.
     */
    private OrderDetailModel.orderDetailData orderDetail;

    private ImgListAdapter imgListAdapter;

    /**
     * Application ids of child orders in refund, filled by collectSonOrderStatus and walked in
     * order by refundNextSon.
     */
    private ArrayList<String> refundDetailIds;
    /**
     * Local status code: 0 for server status 2 (ship and cancel offered), 1 for server 1 (close
     * and modify price offered), any other server value kept as parsed, e.g. 3, 4 or 5. It starts
     * at 1, so before a status arrives the screen behaves as status 1.
     */
    private int orderStatus = 1;
    /**
     * Position in refundDetailIds for the one-at-a-time refund rejection chain.
     */
    private int refundIndex = 0;
    /**
     * Set to 1 by collectSonOrderStatus when at least one child order has status "1"; send checks
     * it before hasSafeguardSon.
     */
    private int hasRefundingSon = 0; // 是否有退款中
    private int hasSafeguardSon = 0; // 是否有申请维权
    private String phone;
    private String consignee;
    /**
     * Street part of the address with the province, city and district names removed; sent to the
     * address editor together with province.
     */
    private String address;
    /**
     * Province, city and district joined with '|', e.g. "P|C|D"; a missing part leaves its segment
     * out.
     */
    private String province;
    /**
     * Rebuilt on every showOrderDetail and passed whole to the express tracking screen.
     */
    private ExpressDetailNeedData expressDetailData;
    /**
     * True when the order has a delivery address; forwarded to the ship screen as "isBand".
     */
    private boolean hasReceiverAddress;

    /**
     * The order id enters only through the arguments: it is stored under "id" and read back in
     * onCreate, so a recreated fragment loads the same order.
     */
    public static OrderDetailFragment newInstance(String orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, which newInstance guarantees; without the key,
        // orderId stays null and the detail request is sent with a null id.
        if (getArguments().containsKey("id")) {
            orderId = getArguments().getString("id");
        }
        // Registered for the fragment's whole lifetime and paired with unregister in onDestroy, so
        // onEvent also receives posts made while the fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TAG comes from BaseFragment; this call pairs with the one in onPause so analytics counts
        // only the visible period.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached so a request still in flight does not call back into a destroyed
        // fragment with no views or activity.
        if (orderDetailController != null) {
            orderDetailController.setListener(null);
        }
        if (orderCloseController != null) {
            orderCloseController.setListener(null);
        }
        if (refuseRefundController != null) {
            refuseRefundController.setListener(null);
        }
        if (repealOrderController != null) {
            repealOrderController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String posts here. This fragment posts the refresh event itself after
     * cancel, close and refund rejection. "orderDetailFinish" closes the hosting activity.
     */
    public void onEvent(String s) {
        if (OrderManageActivity.ORDER_REFRESH_EVENT.equals(s)) {
            loadOrderDetail();
        } else if ("orderDetailFinish".equals(s)) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadOrderDetail, because showOrderDetail fills it when
        // ticket pictures are present.
        imgListAdapter = new ImgListAdapter(getActivity());
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The controller and its listener are created once and reused for every refresh; only the
        // parameter object is replaced.
        if (orderDetailController == null) {
            orderDetailController = new OrderDetailController();
            orderDetailController.setListener(orderDetailListener);
        }

        OrderIdParam param = new OrderIdParam();
        param.orderId = orderId;
        orderDetailController.orderIdParam = param;

        // Both callbacks of orderDetailListener dismiss this loading dialog.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        orderDetailController.execute();
    }

    private UiDisplayListener<OrderDetailModel> orderDetailListener = new UiDisplayListener<OrderDetailModel>() {
        @Override
        public void onDataLoaded(OrderDetailModel response) {
            ProgressDialogHelper.dismissCurrent();
            // An unsuccessful or empty response leaves the screen as it was and shows no message.
            if (response != null && response.success && response.info != null) {
                // 状态先处理掉
                if (StringHelper.isNotEmpty(response.info.status)) {
                    // parseInt first, then remap: server "2" becomes 0, "1" stays 1, and anything
                    // else keeps its number, so server "0" also gives 0. Example: status "4" gives
                    // orderStatus 4, and updateStatusButtons then shows no action bar.
                    orderStatus = Integer.parseInt(response.info.status);
                    // 服务端状态 2 对应本地的 0
                    if ("2".equals(response.info.status)) {
                        orderStatus = 0;
                    } else if ("1".equals(response.info.status)) {
                        orderStatus = 1;
                    }
                    // The action bar is refreshed only when a status came back; otherwise it keeps
                    // its previous state.
                    updateStatusButtons();
                }
                // Runs after the status is settled, because showOrderDetail branches on
                // orderStatus throughout.
                showOrderDetail(response.info);
            }
        }

        @Override
        public void onError(boolean isCancel, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    /**
     * 根据类型更改最下方操作栏显示
     */
    private void updateStatusButtons() {
        // Hidden first, so any status other than 0 or 1 ends with no action bar at all.
        llHandle.setVisibility(View.GONE);
        if (orderStatus == 0) {
            llHandle.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.tips_send_commodity);
            tvLeft.setText(R.string.tips_cancle_order);
        } else if (orderStatus == 1) {
            llHandle.setVisibility(View.VISIBLE);
            tvLeft.setText(R.string.tip_close_order);
            tvRight.setText(R.string.tip_modify_price);
        }
    }

    /**
     * 左侧按钮功能
     */
    void showLeftActionDialog() {
        // Status 0 asks for confirmation and then cancels through repealOrder; status 1 confirms
        // and then closes through closeOrder; any other status does nothing.
        if (orderStatus == 0) {
            String tips = getString(R.string.tips_cancel_order_money_return_buyer);
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.app_name))
                    .content(tips)
                    .positiveText(getString(R.string.tips_sure))
                    .negativeText(getString(R.string.cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            repealOrder();
                        }
                    })
                    .show();
        } else if (orderStatus == 1) {
            String tips = getString(R.string.tips_close_order_buyer_not_pay);
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.app_name))
                    .content(tips)
                    .positiveText(getString(R.string.tips_sure))
                    .negativeText(getString(R.string.cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            closeOrder();
                        }
                    })
                    .show();
        }

    }

    /**
     * 右侧按钮点击
     */
    void onRightActionClick() {
        // Status 0 goes through send(), which first checks the child orders for refunds and
        // disputes. Status 1 opens price editing with request code 0, whose result
        // onActivityResult reads.
        if (orderStatus == 0) {
            send();
        } else if (orderStatus == 1) {
            Intent intent = new Intent(getActivity(), OrderModifyPrice2Activity.class);
            // The editor receives orderNo under "id", not orderId; orderNo is known only after a
            // detail response carried one.
            intent.putExtra("id", orderNo);
            startActivityForResult(intent, 0);
        }
    }

    private void showOrderDetail(OrderDetailModel.orderDetailData order) {
        // Kept for the later handlers; every section below is filled from this object.
        orderDetail = order;

        // The unpaid block, with its auto-close time, is shown for status 1 only.
        if (orderStatus == 1) {
            notPayLayout.setVisibility(View.VISIBLE);
        } else {
            notPayLayout.setVisibility(View.GONE);
        }

        // 5（订单完成）
        if (orderStatus == 3 || orderStatus == 4 ||
                (orderStatus == 5 && !"1".equals(order.closeType))) {
            // Reached for statuses 3 and 4, and for 5 unless closeType is "1". That same closeType
            // makes the status text read "closed" rather than "finished", so closed orders get no
            // ticket section.
            xiaoPiaoLayout.setVisibility(View.VISIBLE);
            // 小票
            if (order.ticketPicList != null && order.ticketPicList.length > 0) {
                // Each picture gets its zero-based position as indexText; e.g. two URLs give items
                // "0" and "1".
                ArrayList<ImgListAdapter.ImgListData> datas = new ArrayList<>();
                for (int i = 0; i < order.ticketPicList.length; i++) {
                    ImgListAdapter.ImgListData data = new ImgListAdapter.ImgListData();
                    data.indexText = i + "";
                    data.url = order.ticketPicList[i];
                    datas.add(data);
                }
                // Items are replaced rather than appended, so a refresh does not duplicate
                // pictures.
                imgListAdapter.clearItems();
                imgListAdapter.appendItems(datas);
                // The layout manager and adapter are attached once; later loads only change the
                // adapter's items.
                if (rvXiaoPiaoList.getAdapter() == null) {
                    PictureLinearLayoutManager layoutManager = new PictureLinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvXiaoPiaoList.setLayoutManager(layoutManager);
                    rvXiaoPiaoList.setAdapter(imgListAdapter);
                }
                rvXiaoPiaoList.setVisibility(View.VISIBLE);
            } else {
                rvXiaoPiaoList.setVisibility(View.GONE);
            }

            if (StringHelper.isNotEmpty(order.ticketStatus)) {
                // ticketStatus is parsed as an int and turned into display text by the ticket
                // detail screen's static helper.
                Utils.setTextById(contentView, R.id.tv_small_ticket_status, SmallTicketDetailFragment.getTicketStatusEditText(Integer.parseInt(order.ticketStatus)));
            }
        } else {
            xiaoPiaoLayout.setVisibility(View.GONE);
        }


        // Empty values do not clear earlier ones, so after a refresh the last non-empty buyer id
        // and name stay in use.
        if (StringHelper.isNotEmpty(order.buyerIM)) {
            buyerImId = order.buyerIM;
        }
        if (StringHelper.isNotEmpty(order.buyerNickName)) {
            buyerName = order.buyerNickName;
        }

        if (StringHelper.isNotEmpty(order.estimateNextStatusTime)) {
            Utils.setTextById(contentView, R.id.tv_order_close_time,
                    String.format(getString(R.string.tip_not_pay_order_close), order.estimateNextStatusTime));
        }

        if (StringHelper.isNotEmpty(order.orderNo)) {
            // orderNo is the key passed to price editing, shipping, cancelling, the ticket screen
            // and the address editor.
            orderNo = order.orderNo;
            String texts = getString(R.string.order_number) + " | ";
            texts += order.orderNo;
            Utils.setVisibilityById(contentView, R.id.tv_order_number, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_order_number, texts);
        }
        if (StringHelper.isNotEmpty(order.countId)) {
            String texts = getString(R.string.account_number) + " | ";
            texts += order.countId;
            Utils.setVisibilityById(contentView, R.id.tv_order_account, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_order_account, texts);
        }
        if (StringHelper.isNotEmpty(order.orderType)) {
            String type = getString(R.string.securied_transaction);
            // Only "1" selects the pay-now label; any other non-empty value is shown as the
            // secured transaction type.
            if (order.orderType.equals("1")) {
                type = getString(R.string.tips_now_pay);
            }
            String texts = getString(R.string.order_type) + " | ";
            texts += type;
            Utils.setVisibilityById(contentView, R.id.tv_order_type, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_order_type, texts);
        }

        if (StringHelper.isNotEmpty(order.status)) {
            String text = OrderListAdapter.getOrderStatusText(getActivity(), order.status);
            // Status "5" covers two outcomes: closeType "1" marks the order closed, and anything
            // else marks it finished.
            if ("5".equals(order.status)) {
                text = "1".equals(order.closeType) ? getString(R.string.tips_order_close) :
                        getString(R.string.tips_finished);
            }
            Utils.setTextById(contentView, R.id.tv_order_status, text);
        }

        if (StringHelper.isNotEmpty(order.orderSource)) {
            String type = getString(R.string.tips_order_source_other);
            // Source codes: "0" is the mini shop, "1" the literal APP, "2" the terminal, and
            // anything else the "other" label.
            if (order.orderSource.equals("0")) {
                type = getString(R.string.tips_mini_shop);
            } else if (order.orderSource.equals("1")) {
                type = "APP";
            } else if (order.orderSource.equals("2")) {
                type = getString(R.string.terminal);
            }
            String texts = getString(R.string.order_path) + " | ";
            texts += type;
            Utils.setVisibilityById(contentView, R.id.tv_order_path, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_order_path, texts);

        }
        if (StringHelper.isNotEmpty(order.orderTime)) {
            String texts = getString(R.string.order_time) + " | ";
            texts += order.orderTime;
            Utils.setVisibilityById(contentView, R.id.tv_order_time, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_order_time, texts);
        }
        if (StringHelper.isNotEmpty(order.payTime)) {
            String texts = getString(R.string.pay_time) + " | ";
            texts += order.payTime;
            Utils.setVisibilityById(contentView, R.id.tv_pay_time, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_pay_time, texts);
        }
        if (StringHelper.isNotEmpty(order.deliverTime)) {
            String texts = getString(R.string.send_time) + " | ";
            texts += order.deliverTime;
            Utils.setVisibilityById(contentView, R.id.tv_send_time, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_send_time, texts);
        }
        if (StringHelper.isNotEmpty(order.receiveTime)) {
            String texts = getString(R.string.receive_time) + " | ";
            texts += order.receiveTime;
            Utils.setVisibilityById(contentView, R.id.tv_receive_time, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_receive_time, texts);
        }

        if (StringHelper.isNotEmpty(order.comment)) {
            Utils.setVisibilityById(contentView, R.id.ll_comments, View.VISIBLE);
            Utils.setTextById(contentView, R.id.tv_remarks, order.comment);
        }

        // The stored address has the region names cut out, and the display text puts them back in
        // front. Example: province "P", city "C", district "D" and address "PCD 5 Rd" give address
        // " 5 Rd", province "P|C|D" and the displayed text "PCD 5 Rd".
        if (StringHelper.isNotEmpty(order.address)) {
            String texts = "";
            address = order.address;

            province = "";

            if (StringHelper.isNotEmpty(order.provinceName)) {
                texts += order.provinceName;

                province += order.provinceName;
                province += "|";

                if (address.contains(order.provinceName)) {
                    // replace removes every occurrence, not just a leading one, so a region name
                    // that also appears inside the street part is removed there too.
                    address = address.replace(order.provinceName, "");
                }
            }
            if (StringHelper.isNotEmpty(order.cityName)) {
                texts += order.cityName;

                province += order.cityName;
                province += "|";

                if (address.contains(order.cityName)) {
                    address = address.replace(order.cityName, "");
                }
            }
            if (StringHelper.isNotEmpty(order.districtName)) {
                texts += order.districtName;

                province += order.districtName;

                if (address.contains(order.districtName)) {
                    address = address.replace(order.districtName, "");
                }
            }
            texts += address;

            // Address editing is offered only in status 0; fee editing only in status 3, and only
            // once a delivery time exists.
            if (orderStatus == 0) {
                tvModifyAddress.setVisibility(View.VISIBLE);
            } else {
                tvModifyAddress.setVisibility(View.GONE);
            }
            // 3（已发货，等待收货）
            if (orderStatus == 3) {
                if (StringHelper.isNotEmpty(order.deliverTime)) {
                    tvModifyFee.setVisibility(View.VISIBLE);
                } else {
                    tvModifyFee.setVisibility(View.GONE);
                }
            } else {
                tvModifyFee.setVisibility(View.GONE);
            }
            // Fallbacks: consignee falls back to the buyer nickname and phone to the buyer phone;
            // when both are empty, the previous value is kept.
            hasReceiverAddress = true;
            if (StringHelper.isNotEmpty(order.consignee)) {
                consignee = order.consignee;
            } else if (StringHelper.isNotEmpty(order.buyerNickName)) {
                consignee = order.buyerNickName;
            }
            if (StringHelper.isNotEmpty(order.phone)) {
                phone = order.phone;
            } else if (StringHelper.isNotEmpty(order.buyerPhone)) {
                phone = order.buyerPhone;
            }
            String nameAndPhone = "" + consignee;
            nameAndPhone += " ";
            nameAndPhone += phone;
            Utils.setTextById(contentView, R.id.tv_order_receiver_name_phone, nameAndPhone);
            Utils.setTextById(contentView, R.id.tv_order_receiver_address, texts);
        } else {
            // Orders without an address get no edit buttons, no call button and a "no express
            // needed" note; the phone and consignee fields are left as they were.
            tvModifyAddress.setVisibility(View.GONE);
            tvModifyFee.setVisibility(View.GONE);
            hasReceiverAddress = false;
            String prefix = "";
            if (StringHelper.isNotEmpty(order.consignee)) {
                prefix = order.consignee;
            } else if (StringHelper.isNotEmpty(order.buyerNickName)) {
                prefix = order.buyerNickName;
            }
            flCallPhone.setVisibility(View.GONE);
            Utils.setTextById(contentView, R.id.tv_order_receiver_name_phone, prefix);
            Utils.setTextById(contentView, R.id.tv_order_receiver_address, getString(R.string.no_need_express));
        }

        if (StringHelper.isNotEmpty(order.commodityPostage)) {
            // postage changes only when a new value arrives, so it may also hold a fee returned by
            // the price editor.
            postage = order.commodityPostage;
            Utils.setTextById(contentView, R.id.tv_order_fee, String.format(getString(R.string.tips_price_old), order.commodityPostage));
        }

        if (StringHelper.isNotEmpty(order.merchantRedDiscount)) {
            // A zero amount such as "0.00" hides the row, while the amount text is still written.
            if (Double.parseDouble(order.merchantRedDiscount) != 0) {
                llRebateName.setVisibility(View.VISIBLE);
            } else {
                llRebateName.setVisibility(View.GONE);
            }
            Utils.setTextById(contentView, R.id.tv_rebate_value, String.format(getString(R.string.tips_deductible_money_format), order.merchantRedDiscount));
        } else {
            llRebateName.setVisibility(View.GONE);
        }

        if (StringHelper.isNotEmpty(order.rebateDiscount)) {
            if (Double.parseDouble(order.rebateDiscount) != 0) {
                llDeductibleValue.setVisibility(View.VISIBLE);
            } else {
                llDeductibleValue.setVisibility(View.GONE);
            }
            Utils.setTextById(contentView, R.id.tv_deductible_value, String.format(getString(R.string.tips_deductible_money_format), order.rebateDiscount));
        } else {
            llDeductibleValue.setVisibility(View.GONE);
        }

        if (StringHelper.isNotEmpty(order.totalPrice)) {
            totalPrice = order.totalPrice;
            Utils.setTextById(contentView, R.id.tv_order_sumPrice,
                    String.format(getString(R.string.tips_price_old), order.totalPrice));
        }
        // The label switches to the pending wording only for status 1.
        if (orderStatus != 1) {
            Utils.setTextById(contentView, R.id.tv_receive_money_title, getString(R.string.label_receive_money));
        } else {
            Utils.setTextById(contentView, R.id.tv_receive_money_title, getString(R.string.label_receiveing_money));
        }
        if (StringHelper.isNotEmpty(order.totalPriceToSeller)) {
            Utils.setTextById(contentView, R.id.tv_order_receive_money,
                    String.format(getString(R.string.tips_price_old), order.totalPriceToSeller));
        }
        if (StringHelper.isNotEmpty(order.orderOriginalPrice)) {
            Utils.setTextById(contentView, R.id.tv_commodity_sum,
                    String.format(getString(R.string.tips_price_old), order.orderOriginalPrice));
        }
        // 返佣
        if (StringHelper.isNotEmpty(order.allCommodityCommission)) {
            // As with the discounts, a zero commission hides the row; here the text is only
            // written for a non-zero value.
            if (Double.parseDouble(order.allCommodityCommission) != 0) {
                Utils.setTextById(contentView, R.id.tv_order_commission, String.format(getString(R.string.tips_price_old), order.allCommodityCommission));
                llOrderCommission.setVisibility(View.VISIBLE);
            } else {
                llOrderCommission.setVisibility(View.GONE);
            }
        } else {
            llOrderCommission.setVisibility(View.GONE);
        }

        if (StringHelper.isNotEmpty(order.expressBillId)) {
            Utils.setVisibilityById(contentView, R.id.ll_express_info, View.VISIBLE);
            // When tracking comes from the Kuaidi100 service, the latest tracking line and its
            // time replace the carrier and bill number. Otherwise the carrier, bill number and
            // delivery time are shown.
            if (order.ifSupportByKuaidi100) {
                Utils.setTextById(contentView, R.id.tv_order_express, order.newContextByKuaidi100);
                Utils.setVisibilityById(contentView, R.id.tv_order_express_number, View.GONE);
                Utils.setTextById(contentView, R.id.tv_time, order.newTimeByKuaidi100);
            } else {
                Utils.setVisibilityById(contentView, R.id.tv_order_express_number, View.VISIBLE);
                Utils.setTextById(contentView, R.id.tv_order_express, String.format(getString(R.string.express_name),order.expressName));
                Utils.setTextById(contentView, R.id.tv_order_express_number, String.format(getString(R.string.express_code),order.expressBillId));
                Utils.setTextById(contentView, R.id.tv_time, order.deliverTime);
            }
        }

        // Cleared first so a reload builds one view per child order instead of adding to the old
        // ones.
        llCommodityInfo.removeAllViews();
        if (order.sonOrderList != null) {
            for (SalerOrderListModel.sonOrder son : order.sonOrderList) {
                CommodityDetailBaseInfoView view = new CommodityDetailBaseInfoView(getActivity());
                view.bindOrder(order, son);
                llCommodityInfo.addView(view);
            }
        } else {
            llCommodityInfo.setVisibility(View.GONE);
        }

        if (StringHelper.isNotEmpty(order.orderOriginalPrice)) {
            originalPrice = order.orderOriginalPrice;
        }

        expressDetailData = new ExpressDetailNeedData();
        // The count decides the picture: with no child orders the picture is an empty string and
        // getFirstCommodityPicture is not called.
        expressDetailData.count = order.sonOrderList != null ? order.sonOrderList.size() : 0;
        expressDetailData.picture = expressDetailData.count > 0 ? order.getFirstCommodityPicture() : "";
        // Pairing as the code has it: the order's expressOrderInfoId goes into expressBillId and
        // its expressBillId into expressCode, the same split modifyOrderFee uses for "id" and
        // "expressId".
        expressDetailData.expressBillId = order.expressOrderInfoId;
        expressDetailData.expressName = order.expressName;
        expressDetailData.buyerImId = order.buyerIM;
        expressDetailData.orderId = order.orderNo;
        expressDetailData.expressCode = order.expressBillId;
        expressDetailData.buyerName = order.buyerNickName;
    }

    /**
     * 联系买家
     */
    void notifyReceiver() {
        // buyerImId stays empty until a detail response supplies one; until then a toast appears
        // instead of the chat screen.
        if (StringHelper.isNotEmpty(buyerImId)) {
            Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
            intent.putExtra("id", buyerImId);
            intent.putExtra("title", buyerName);
            startActivity(intent);
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.tip_connection_account_fail);
        }
    }

    void openExpressDetail() {
        // Null until the first showOrderDetail, so taps before the data arrives do nothing.
        if (expressDetailData != null) {
            Intent intent = new Intent(getActivity(), ExpressDetailActivity.class);
            intent.putExtra("data", expressDetailData);
            startActivity(intent);
        }
    }

    void modifyOrderFee() {
        if (orderDetail != null) {
            Intent intent = new Intent(getActivity(), ModifyOrderFeeActivity.class);
            intent.putExtra("id", orderDetail.expressOrderInfoId);
            intent.putExtra("expressId", orderDetail.expressBillId);
            intent.putExtra("name", orderDetail.expressName);
            startActivity(intent);
        }
    }

    /**
     * Cancels by orderNo, whereas closeOrder sends orderId; this controller takes its listener in
     * the constructor and is reused afterwards.
     */
    private void repealOrder() {
        if (repealOrderController == null) {
            repealOrderController = new RepealOrderController(cancelOrderListener);
        }
        OrderNoParam param = new OrderNoParam();
        param.orderNo = orderNo;
        repealOrderController.setOrderNoParam(param);

        ProgressDialogHelper.showDefaultLoading(getActivity());
        repealOrderController.execute();
    }

    private UiDisplayListener<DefaultBaseModel> cancelOrderListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel event) {
            ProgressDialogHelper.dismissCurrent();
            if (event != null && event.success) {
                // The refresh post also reaches this fragment's onEvent, which reloads the detail
                // and with it the new status.
                EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
                ToastHelper.showShortToastRes(getActivity(), R.string.tips_cancel_order_success);
            } else {
                ToastHelper.showShortToastRes(getActivity(), R.string.tips_cancel_order_fail);
            }
        }

        @Override
        public void onError(boolean isCancel, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    private void send() {
        // Also refreshes refundDetailIds and the two flags, which the dialogs below rely on.
        boolean haveSafeguard = collectSonOrderStatus();
        // 是否维权
        if (!haveSafeguard) {
            Intent intent = new Intent(getActivity(), OrderSendActivity.class);
            intent.putExtra("id", orderNo);
            // isBand tells the ship screen whether the order has a delivery address.
            intent.putExtra("isBand", hasReceiverAddress);
            startActivity(intent);
            // 维权中
        } else {
            // Refunds take priority: with both refunding and disputed children, the refund
            // rejection dialog appears and the dispute dialog does not. Example: child statuses
            // "1" and "3" give the refund dialog.
            if (hasRefundingSon == 1) {
                showRefundingCancelDialog();
            } else if (this.hasSafeguardSon == 1) {
                String tips = getString(R.string.tips_order_safeguard_sure_sending);
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.app_name))
                        .content(tips)
                        .positiveText(getString(R.string.tips_sure))
                        .negativeText(getString(R.string.cancel))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                Intent intent = new Intent(getActivity(), OrderSendActivity.class);
                                intent.putExtra("id", orderNo);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    private void showRefundingCancelDialog() {
        String tips = getString(R.string.tips_order_refunding_sending_cancel_refund);
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.app_name))
                .content(tips)
                .positiveText(getString(R.string.tips_sure))
                .negativeText(getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Each confirmation restarts the chain from the first collected id.
                        refundIndex = 0;
                        refundNextSon();
                    }
                })
                .show();
    }

    /**
     * Rejects refunds one at a time: each success in refundListener increments refundIndex and
     * calls this method again. Example with ids [a, b]: request a, success, request b, success;
     * the index reaches 2, equal to the size, so the refresh is posted. A failure stops the chain
     * with no refresh. refundDetailIds was filled by the collectSonOrderStatus call in send.
     */
    private void refundNextSon() {
        if (refundIndex < refundDetailIds.size()) {
            if (refuseRefundController == null) {
                refuseRefundController = new RefuseRefundController();
                refuseRefundController.setListener(refundListener);
            }
            RefuseRefundParam param = new RefuseRefundParam();
            // Every rejection carries the same localized reason string.
            param.reason = getString(R.string.tips_sending_cause_refund_money);
            param.refundDetailId = refundDetailIds.get(refundIndex);
            refuseRefundController.setRefuseRefundParam(param);
            ProgressDialogHelper.showDefaultLoading(getActivity());
            refuseRefundController.execute();
        } else {
            // Posted only after every id succeeded; it reloads this screen along with any other
            // subscriber.
            EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
        }
    }

    private UiDisplayListener<DefaultBaseModel> refundListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                refundIndex++;
                refundNextSon();
            } else {
                // On failure, a toast appears only when the server sent a message; the loading
                // dialog is dismissed either way.
                if (model != null && StringHelper.isNotEmpty(model.message)) {
                    ToastHelper.showToastText(getActivity(), model.message);
                }
            }
        }

        @Override
        public void onError(boolean isCancel, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    /**
     * Scans the child orders of the current detail. Status "1" records the application id and sets
     * hasRefundingSon; status "3" sets hasSafeguardSon. Returns true if either was seen. With no
     * detail or no children it returns false and leaves refundDetailIds untouched.
     */
    private boolean collectSonOrderStatus() {
        boolean result = false;
        // The flags are reset on every call so a 1 from an earlier scan cannot carry into send.
        hasRefundingSon = 0;
        hasSafeguardSon = 0;
        if (orderDetail != null && orderDetail.sonOrderList != null && orderDetail.sonOrderList.size() > 0) {
            if (refundDetailIds == null) {
                refundDetailIds = new ArrayList<>();
            }
            // Cleared before refilling so repeated taps on ship do not pile up duplicate ids.
            refundDetailIds.clear();
            SalerOrderListModel.sonOrder son;
            result = false;
            for (int i = 0; i < orderDetail.sonOrderList.size(); i++) {
                son = orderDetail.sonOrderList.get(i);
                // 1（退款中）
                if (son.sonOrderStatus.equals("1")) {
                    hasRefundingSon = 1;
                    refundDetailIds.add(son.applicationId);
                    result = true;
                    // 3（维权中）
                } else if (son.sonOrderStatus.equals("3")) {
                    hasSafeguardSon = 1;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Closes by orderId, the value from the arguments, unlike repealOrder, which uses orderNo.
     */
    private void closeOrder() {
        if (orderCloseController == null) {
            orderCloseController = new OrderCloseController();
            orderCloseController.setListener(closeOrderListener);
        }

        OrderIdParam param = new OrderIdParam();
        param.orderId = orderId;
        orderCloseController.orderIdParam = param;

        ProgressDialogHelper.showDefaultLoading(getActivity());
        orderCloseController.execute();
    }

    private UiDisplayListener<DefaultBaseModel> closeOrderListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel reponse) {
            ProgressDialogHelper.dismissCurrent();
            // The server message, when present, replaces the default success text; an unsuccessful
            // response only dismisses the loading dialog.
            if (reponse != null && reponse.success) {
                EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
                String tip = getString(R.string.tip_order_close_success);
                if (StringHelper.isNotEmpty(reponse.message)) {
                    tip = reponse.message;
                }
                ToastHelper.showToastText(getActivity(), tip);
            }
        }

        @Override
        public void onError(boolean isCancel, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    void callBuyerPhone() {
        // phone is filled only for orders with an address, so for other orders this does nothing
        // unless a value remains from an earlier load.
        if (StringHelper.isNotEmpty(phone)) {
            CallPhoneDialog.showCallPhoneDialog(getActivity(), phone);
        }
    }

    void openSmallTicketDetail() {
        // The intent is built empty and its target set afterwards, which has the same effect as
        // the constructor form used elsewhere.
        Intent intent = new Intent();
        intent.putExtra("id", orderNo);
        intent.setClass(getActivity(), SmallTicketDetailActivity.class);
        startActivity(intent);
    }

    void modifyReceiveAddress() {
        // Sends the address pieces split apart in showOrderDetail, so the editor receives the
        // street part and the pipe-joined region separately.
        Intent intent = new Intent(getActivity(), EditReceiveAddressActivity.class);
        intent.putExtra("name", consignee);
        intent.putExtra("phone", phone);
        intent.putExtra("province", province);
        intent.putExtra("address", address);
        intent.putExtra("orderNum", orderNo);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the price editor opened from onRightActionClick; other codes,
        // cancelled results and missing data are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            String price = data.getStringExtra("orderPrice");
            String fee = data.getStringExtra("orderFee");
            if (StringHelper.isNotEmpty(fee)) {
                postage = fee;
                // The fee is shown as returned, without the price format applied on load.
                Utils.setTextById(contentView, R.id.tv_order_fee, fee);
            }
            if (StringHelper.isNotEmpty(price)) {
                // The new total is price plus fee when both are given, otherwise the price alone.
                // Example: price "100.5" and fee "10" give 110.5, shown as "110.5".
                double priceDouble = Double.parseDouble(price);
                if (StringHelper.isNotEmpty(fee)) {
                    priceDouble += Double.parseDouble(fee);
                }
                totalPrice = priceDouble + "";
                Utils.setTextById(contentView, R.id.tv_order_sumPrice, totalPrice);
            }
        }
    }
}
