/*
 * Shows one buyer's profile card: avatar, name, fan, live and commodity counts, a star rating and
 * a generated code image. The buyer data comes in as a Parcelable argument, is read in onCreate,
 * and bindData writes it into the views once they exist. The code bitmap is kept in a field so
 * onDestroy can recycle it.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.home.HomeBuyerFragment;
import com.ixvonor.cmssellers.model.BuyerIndexModel;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyerInfoBarCodeFragment extends BaseFragment {
    /**
     * The view fields are filled by the injector and set back to null by its reset.
     */
    CircleImageView logoImage;
    TextView nameText;
    TextView fansText;
    TextView liveText;
    TextView commodityText;
    RatingBar ratingBar;
    ImageView barCodeImage;

    private BuyerIndexModel.BuyerIndexData buyerData;
    /**
     * Holds the generated code image so that onDestroy can free it.
     */
    private Bitmap bitmap = null;

    public static BuyerInfoBarCodeFragment newInstance(BuyerIndexModel.BuyerIndexData data) {
        BuyerInfoBarCodeFragment fragment=new BuyerInfoBarCodeFragment();
        Bundle args=new Bundle();
        // The app's class loader is set so the Parcelable can be rebuilt from the Bundle.
        args.setClassLoader(BuyerIndexModel.BuyerIndexData.class.getClassLoader());
        args.putParcelable("data",data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_info_bar_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            // The loader is set again on the Bundle being read, because a restored Bundle may not
            // carry it.
            getArguments().setClassLoader(BuyerIndexModel.BuyerIndexData.class.getClassLoader());
            buyerData= getArguments().getParcelable("data");
            if (StringHelper.isNotEmpty(buyerData.nickname)) {
                // When the buyer has a nickname, it also becomes the activity title.
                getActivity().setTitle(buyerData.nickname);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindData runs here because it writes into the view fields, which are only available once
        // the view exists.
        bindData();
    }

    private void bindData() {
        if (buyerData!=null) {
            if (StringHelper.isNotEmpty(buyerData.logo)) {
                // The same default avatar serves as placeholder while loading and as the image
                // shown if loading fails.
                Picasso.with(getActivity())
                        .load(buyerData.logo)
                        .placeholder(R.drawable.ic_user_default)
                        .error(R.drawable.ic_user_default)
                        .into(logoImage);
            } else {
                // With no logo URL the default is set directly and Picasso is not used.
                logoImage.setImageResource(R.drawable.ic_user_default);
            }
            if (StringHelper.isNotEmpty(buyerData.nickname)) {
                nameText.setText(buyerData.nickname);
            }
            // The count is put into the localized format string, and then the first two characters
            // get the secondary text color.
            String fans = String.format(getString(R.string.fans_format), buyerData.fansCount);
            SpannableString styledString2 = new SpannableString(fans);
            // The span covers indices 0 and 1; INCLUSIVE_EXCLUSIVE means text inserted at the
            // start is colored too, while text added at index 2 is not.
            styledString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fansText.setText(styledString2);
            String livings = String.format(getString(R.string.Liveing_format), buyerData.liveCount);
            SpannableString styledString3 = new SpannableString(livings);
            styledString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            liveText.setText(styledString3);
            String commoditys= String.format(getString(R.string.commodity_format), buyerData.commodityCount);
            SpannableString styledString4 = new SpannableString(commoditys);
            styledString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            commodityText.setText(styledString4);
            // Progress is reset first, so a buyer without a mark shows zero stars, not a value
            // left over from before.
            ratingBar.setProgress(0);
            if (StringHelper.isNotEmpty(buyerData.mark)) {
                double mark = Double.parseDouble(buyerData.mark);
                // The decimal mark is turned into a whole star count by
                // HomeBuyerFragment.markToStars before it is set as progress.
                int starNumber = HomeBuyerFragment.markToStars(mark);
                ratingBar.setProgress(starNumber);
            }
            //生成二维码
            if (StringHelper.isNotEmpty(buyerData.id)) {
                bitmap = CreatBarCodeHelper.createBarCode("http://www.mall.example/buyer/" + buyerData.id, 500, 500);
                barCodeImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled at most once and the field is cleared, so a second onDestroy does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
