/*
 * Shows a shipment's tracking details for an order. The carrier, bill number, product picture and
 * item count come from an ExpressDetailNeedData parcel in the arguments, while the status line and
 * the tracking list come from a server request. onCreate creates the controller only when the
 * parcel has an express bill id, onViewCreated fills the header and attaches the adapter, and
 * onActivityCreated sends the request. The reply reaches handleExpressDetail, which colors the
 * status text and replaces the adapter's items; failures end in a server-error toast.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ExpressDetailAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ExpressDetailNeedData;
import com.ixvonor.cmssellers.model.ExpressDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.GetExpressDetailController;
import com.ixvonor.cmssellers.param.ExpressDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class ExpressDetailFragment extends BaseFragment implements UiDisplayListener
{
    //物流状态
    TextView expressStatusText;
    //物流订单编号
    TextView expressNumberText;
    TextView expressNameText;
    //图片
    ImageView pictureImage;
    //商品数量
    TextView commodityCountText;

    RecyclerView mRecyclerView;

    /**
     * Created in bindExpressData and used by handleExpressDetail to clear and append tracking
     * entries.
     */
    private ExpressDetailAdapter adapter;
    //需要的参数
    private ExpressDetailNeedData needData;
    //请求的数据
    private GetExpressDetailController expressDetailController;

    public static ExpressDetailFragment newInstance(ExpressDetailNeedData data)
    {
        ExpressDetailFragment detailFragment = new ExpressDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_express_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments or a bill id the controller stays null, so requestExpressDetail sends
        // nothing and only the header fields are filled.
        if (getArguments() != null)
        {
            needData = getArguments().getParcelable("data");
            if (needData != null && StringHelper.isNotEmpty(needData.expressBillId))
            {
                expressDetailController = new GetExpressDetailController(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindExpressData();
    }

    //绑定物流信息
    private void bindExpressData()
    {
        if (needData != null)
        {
            if (StringHelper.isNotEmpty(needData.expressName))
            {
                String s = String.format(getString(R.string.express_name_format), needData.expressName);
                expressNameText.setText(s);

                ViewHelper.setViewGoneOrVisible(expressNameText, false);

            }
            if (StringHelper.isNotEmpty(needData.expressBillId))
            {
                // The check is on expressBillId but the number shown is expressCode, so the number
                // line is filled only when a bill id is present.
                String s3 = String.format(getString(R.string.express_number_format), needData.expressCode );
                expressNumberText.setText(s3);

            }


            if (StringHelper.isNotEmpty(needData.picture))
            {

                // Picasso loads the picture asynchronously and shows the default image while
                // loading and on failure; with no URL, the default image is set directly.
                Picasso.with(getActivity()).load(needData.picture).error(R.drawable.ic_default_pic)
                        .placeholder(R.drawable.ic_default_pic).into(pictureImage);

            }
            else
            {
                pictureImage.setImageResource(R.drawable.ic_default_pic);
            }

            // A positive count fills the count text and passes false to setViewGoneOrVisible; zero
            // or a negative count passes true and sets no text.
            if(needData.count >0){
                ViewHelper.setViewGoneOrVisible(commodityCountText ,false);
                String s2 = String.format(getString(R.string.commodity_count_format) ,needData.count) ;
                commodityCountText.setText(s2);
            }else {
                ViewHelper.setViewGoneOrVisible(commodityCountText ,true);
            }

        }

        // The adapter is attached even when needData is null, so handleExpressDetail always has an
        // adapter to clear and fill.
        adapter = new ExpressDetailAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the adapter already exists when the request starts.
        requestExpressDetail();
    }

    private void requestExpressDetail()
    {
        if (expressDetailController != null)
        {
            ProgressDialogHelper.showDefaultLoading(getActivity());
            expressDetailController.setExpressDetailParam(buildRequestParam());
        }
    }

    private ExpressDetailParam buildRequestParam()
    {
        ExpressDetailParam param = new ExpressDetailParam();
        // Only the bill id and order id are sent. This is reached only when the controller exists,
        // which requires needData with a bill id, so the null branch never leaves the param empty
        // in practice.
        if (needData != null)
        {
            param.expressOrderInfoId = needData.expressBillId;
            param.orderNum = needData.orderId;
        }
        return param;
    }

    @Override
    public void onDataLoaded(Object loaderData)
    {
        ExpressDetailModel detailModel = (ExpressDetailModel) loaderData;
        handleExpressDetail(detailModel);
    }

    public void handleExpressDetail(ExpressDetailModel detailModel)
    {
        ProgressDialogHelper.dismissCurrent();
        if (detailModel != null)
        {
            if (detailModel.meta != null)
            {
                if (detailModel.meta.isSuccess())
                {
                    // Old items are cleared on any successful meta, even when the result carries
                    // no data.
                    adapter.clearItems();
                    if (detailModel.result != null && detailModel.result.data != null)
                    {
                        String statusFormatted = String.format(getString(R.string.express_status_format), detailModel.result.data.state);
                        SpannableStringBuilder spanStatus = new SpannableStringBuilder(statusFormatted);
                        int spanLength = statusFormatted.length();
                        // Everything from index 5 to the end is colored with the accent color and
                        // the first five characters keep the normal color, so the formatted status
                        // must be at least five characters long for setSpan to accept the range.
                        spanStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 5, spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        expressStatusText.setText(spanStatus);

                        if (detailModel.result.data.expressList != null)
                        {
                            adapter.appendItems(detailModel.result.data.expressList);
                        }
                    }
                }
                else
                {
                    String serverTip = getString(R.string.server_error);
                    // The server's own message is preferred; an empty one falls back to the
                    // generic server-error text.
                    String useServerTip = StringHelper.isNotEmpty(detailModel.meta.msg) ? detailModel.meta.msg : serverTip;
                    ToastHelper.showToastText(getActivity(), useServerTip);
                }
            }
            else
            {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
        else
        {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onError(boolean isNetworkNotAvailable, RetrofitError error)
    {
        ProgressDialogHelper.dismissCurrent();
        // Unlike the address screen, network-unavailable and other failures get the same
        // server-error toast.
        ToastHelper.showToastRes(getActivity(), R.string.server_error);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The controller exists only when a bill id was present, hence the null check before
        // detaching this fragment from it.
        if (expressDetailController != null)
        {
            expressDetailController.setListener(null);
        }
    }


}
