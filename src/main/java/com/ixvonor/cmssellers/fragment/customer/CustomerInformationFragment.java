/*
 * Shows one customer's profile (avatar, names, phone, type, personal details, group, tags and
 * purchased-item pictures) and opens editing, chat, tag, group and purchase-history screens from
 * it. `onCreate` reads the customer id from the "id" argument, builds a
 * `CustomerInformationController` around `uiListener` and registers on `EventBus`. `onViewCreated`
 * prepares the tag list and then calls `loadCustomerInfo`, which shows a loading dialog and passes
 * the id to the controller with `setCustomerId`. Responses arrive in `uiListener`, which dismisses
 * the dialog and either shows a toast or fills the views through `showCustomerInfo`. Posting the
 * string "refreshCustomerInfoData" repeats the load, and `onDestroy` detaches the listener and
 * unregisters.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CustomerInfoTagsAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.BuyCommodityData;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.bean.customer.CustomerInformationInfo;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.CustomerInformationModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.CustomerInformationController;
import com.ixvonor.cmssellers.ui.CustomerRemarkActivity;
import com.ixvonor.cmssellers.ui.CustomerTagActivity;
import com.ixvonor.cmssellers.ui.MoveCustomerToAnotherGroupActivity;
import com.ixvonor.cmssellers.ui.PurchaseHistoryActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 客户信息
 */
public class CustomerInformationFragment extends BaseFragment {

    /**
     * Package-private and assigned only by the view injector; they are null before `inject` and
     * after `reset`.
     */
    CircleImageView avatarView;
    TextView nameText;
    TextView phoneText;
    TextView typeText;
    TextView genderText;
    TextView birthdayText;
    TextView familyText;
    TextView remarkText;
    TextView sourceText;
    LinearLayout purchaseHistoryLayout;
    TextView groupText;
    TextView tagsHintText;
    RecyclerView mRecyclerView;

    /**
     * Created in `setupRecyclerView` but attached to `mRecyclerView` only once a response contains
     * tags.
     */
    private CustomerInfoTagsAdapter tagsAdapter;
    /**
     * Reused on every load and cleared before refilling, so a reload does not duplicate tag names.
     */
    private ArrayList<String> tagNames = new ArrayList<>();
    private CustomerInformationController customerController;
    /**
     * Null when the fragment has no arguments; the open methods that check it then do nothing.
     */
    private String customerId;
    /**
     * Set only after a successful load, and required by `openChat`.
     */
    private String huanxinIM;
    /**
     * Kept only when the response's group id is non-empty; a later response without one leaves the
     * old value.
     */
    private String groupId;
    /**
     * The memo name when both names are present, otherwise the nickname; it stays null if the
     * nickname is empty, and is used as the chat title.
     */
    public String displayName;

    /**
     * Stores the id under "id", the same key `onCreate` reads; creating the fragment without this
     * factory leaves `customerId` null.
     */
    public static CustomerInformationFragment newInstance(String id) {
        CustomerInformationFragment fragment = new CustomerInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("id");
        }
        // `uiListener` is a field initializer, so it already exists when the controller is built
        // here.
        customerController = new CustomerInformationController(uiListener);
        // Registering in `onCreate` pairs with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the load so that `tagsAdapter` exists by the time `showCustomerInfo` may
        // attach it.
        setupRecyclerView();
        loadCustomerInfo();
    }

    private void setupRecyclerView() {
        tagsAdapter = new CustomerInfoTagsAdapter(getActivity());
        tagsAdapter.setCustomerId(customerId);
        mRecyclerView.setLayoutManager(new PictureGridLayoutManager(getActivity(), 3));
    }

    private void loadCustomerInfo() {
        // The controller is null only if `onCreate` has not run; the loading dialog opened here is
        // dismissed only in `uiListener`.
        if (customerController != null) {
            ProgressDialogHelper.showDefaultLoading(getActivity());
            customerController.setCustomerId(customerId);
        }
    }

    /**
     * Most fields are written only when the new value is non-empty, so a reload with an empty
     * value keeps the previous text on screen.
     */
    private void showCustomerInfo(CustomerInformationInfo info) {
        if (StringHelper.isNotEmpty(info.headImg)) {
            Picasso.with(getActivity())
                    .load(info.headImg)
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_user_default);
        }
        // For example, memo name "A" with nickname "B" shows "A(B)" and sets `displayName` to "A";
        // a memo name without a nickname leaves the name unchanged.
        if (StringHelper.isNotEmpty(info.nickname) && StringHelper.isNotEmpty(info.memoName)) {
            nameText.setText(info.memoName + "(" + info.nickname + ")");
            displayName = info.memoName;
        } else if (StringHelper.isNotEmpty(info.nickname)) {
            nameText.setText(info.nickname);
            displayName = info.nickname;
        }

        if (StringHelper.isNotEmpty(info.phone)) {
            phoneText.setText(String.format(getString(R.string.customer_phone), info.phone));
        }

        // `belong` chooses between two fixed labels, each with its own background colour.
        if (info.belong) {
            typeText.setText("专属");
            typeText.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else {
            typeText.setText("普通顾客");
            typeText.setBackgroundColor(getResources().getColor(R.color.holo_green2));
        }

        if (StringHelper.isNotEmpty(info.gender)) {
            // Only "M"/"m" and "F"/"f" are recognised; any other code leaves the previous gender
            // text.
            if ("M".equals(info.gender) || "m".equals(info.gender)) {
                genderText.setText("先生");
            } else if ("F".equals(info.gender) || "f".equals(info.gender)) {
                genderText.setText("女士");
            }
        }
        if (StringHelper.isNotEmpty(info.birthday)) {
            birthdayText.setText(info.birthday);
        }
        if (StringHelper.isNotEmpty(info.familyType)) {
            // Codes "1" to "4" map to four fixed labels; any other code leaves the text unchanged.
            switch (info.familyType) {
                case "1":
                    familyText.setText("学生");
                    break;
                case "2":
                    familyText.setText("未婚");
                    break;
                case "3":
                    familyText.setText("已婚");
                    break;
                case "4":
                    familyText.setText("有子");
                    break;
            }
        }
        if (StringHelper.isNotEmpty(info.memo)) {
            remarkText.setText(info.memo);
        }

        // The group name is shown, and the group id is kept for `openMoveGroup`.
        if (StringHelper.isNotEmpty(info.customerGroupVO.name)) {
            groupText.setText(info.customerGroupVO.name);
        }
        if (StringHelper.isNotEmpty(info.customerGroupVO.id)) {
            groupId = info.customerGroupVO.id;
        }

        // With tags, the list is shown and the hint hidden, and the adapter's contents are
        // replaced. For example, tags "x" and "y" give `tagNames` [x, y]. With no tags, the hint
        // is shown instead.
        if (info.customerTagVOList != null && info.customerTagVOList.size() > 0) {
            tagsHintText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tagNames.clear();
            for (CustomerGroup group : info.customerTagVOList) {
                tagNames.add(group.name);
            }
            mRecyclerView.setAdapter(tagsAdapter);
            tagsAdapter.clearItems();
            tagsAdapter.appendItems(tagNames);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tagsHintText.setVisibility(View.VISIBLE);
        }
        if (StringHelper.isNotEmpty(info.userSource)) {
            sourceText.setText(info.userSource);
        }

        // Old pictures are removed only when the new list is non-empty; a null or empty list
        // leaves the previous pictures in place.
        if (info.commodityVOs != null && info.commodityVOs.size() > 0) {
            purchaseHistoryLayout.removeAllViews();
            for (BuyCommodityData data : info.commodityVOs) {
                // Inflated with no parent, because the layout params are supplied when the view is
                // added below.
                ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_picture, null, false);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (StringHelper.isNotEmpty(data.image)) {
                    Picasso.with(getActivity())
                            .load(data.image)
                            .placeholder(R.drawable.ic_default_pic)
                            .error(R.drawable.ic_default_pic)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_default_pic);
                }
                // The size and margins are raw pixel values: each picture is 200 by 200 with an
                // 8-pixel margin, centred vertically in the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
                params.setMargins(8, 8, 8, 8);
                params.gravity = Gravity.CENTER_VERTICAL;
                purchaseHistoryLayout.addView(imageView, params);
            }
        }
    }

    private UiDisplayListener<CustomerInformationModel> uiListener = new UiDisplayListener<CustomerInformationModel>() {

        @Override
        public void onDataLoaded(CustomerInformationModel model) {
            // The dialog is dismissed before any outcome is handled, so it closes on both success
            // and failure.
            ProgressDialogHelper.dismissCurrent();
            if (model != null) {
                // A failure is either `success` being false or a missing `info`; the server's
                // message is preferred, with the generic server-error string as the fallback.
                if (!model.success || model.info == null) {
                    String error = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.message)) {
                        error = model.message;
                    }
                    ToastHelper.showToastText(getActivity(), error);
                } else {
                    showCustomerInfo(model.info);
                    // Stored only after the views are filled, so `openChat` works from the first
                    // successful response onward.
                    huanxinIM = model.info.huanxinIM;
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean cancel, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_information;
    }

    /**
     * `EventBus` delivers every posted `String` to this method; only the exact refresh code
     * triggers a reload.
     */
    public void onEvent(String eventCode) {
        if (StringHelper.isNotEmpty(eventCode)) {
            if ("refreshCustomerInfoData".equals(eventCode)) {
                loadCustomerInfo();
            }
        }
    }

    /**
     * Each remark opener sends the customer id to `CustomerRemarkActivity`; the "remarkName" and
     * "remarkInfo" flags distinguish those two cases, while gender, birthday and family send the
     * id alone.
     */
    void openRemarkName() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerRemarkActivity.class);
            intent.putExtra("remarkName", true);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    void openRemarkGender() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerRemarkActivity.class);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    void openRemarkBirthday() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerRemarkActivity.class);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    void openRemarkFamily() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerRemarkActivity.class);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    void openRemarkInfo() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerRemarkActivity.class);
            intent.putExtra("id", customerId);
            intent.putExtra("remarkInfo", true);
            startActivity(intent);
        }
    }

    /**
     * `displayName` may still be null here if the nickname was empty.
     */
    void openChat() {
        if (StringHelper.isNotEmpty(huanxinIM)) {
            Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
            intent.putExtra("id", huanxinIM);
            intent.putExtra("title", displayName);
            startActivity(intent);
        }
    }

    void openTagEditor() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), CustomerTagActivity.class);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    /**
     * Requires both ids, so it does nothing until a response has supplied a group id.
     */
    void openMoveGroup(){
        if (StringHelper.isNotEmpty(customerId) && StringHelper.isNotEmpty(groupId)) {
            Intent intent = new Intent(getActivity(), MoveCustomerToAnotherGroupActivity.class);
            intent.putExtra("id", customerId);
            intent.putExtra("belongGroupId", groupId);
            startActivity(intent);
        }
    }

    void openPurchaseHistory() {
        if (StringHelper.isNotEmpty(customerId)) {
            Intent intent = new Intent(getActivity(), PurchaseHistoryActivity.class);
            intent.putExtra("id", customerId);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in `onPause`, both using the `TAG` from
        // `BaseFragment`.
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
        if (customerController != null) {
            // Detaches `uiListener` from the controller built in `onCreate`; the unregister below
            // matches the register there.
            customerController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
