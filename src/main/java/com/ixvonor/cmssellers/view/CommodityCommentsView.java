/*
 * Shows a commodity's reviews: a header with the comment count and favourable rate, and one
 * inflated row per review below it. showComments fills each row from a CommodityEvaluate. It loads
 * the avatar and review pictures with Picasso and picks a label and icon from the review type. The
 * three type icons are loaded once in init and shared by all rows, and the two setters only format
 * text into the header.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.CommodityEvaluate;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommodityCommentsView extends FrameLayout {
    TextView commentCountView;
    TextView favorableRateView;
    LinearLayout commentsContainer;
    private OnCommentViewListener listener;
    private Drawable favourableIcon;
    private Drawable middleIcon;
    private Drawable negativeIcon;

    public interface OnCommentViewListener {

    }

    public CommodityCommentsView(Context context) {
        this(context, null);
    }

    public CommodityCommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityCommentsView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without attaching, so ButterKnife binds the fields from v before v is added as
        // this view's child.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.include_commodity_comment, this, false);
        ButterKnife.inject(this, v);
        addView(v);
        // Loaded once and reused by every row, so one Drawable instance is set on several
        // TextViews.
        favourableIcon=getContext().getResources().getDrawable(R.drawable.ic_favourable_comment);
        middleIcon=getContext().getResources().getDrawable(R.drawable.ic_middle_comment);
        negativeIcon=getContext().getResources().getDrawable(R.drawable.ic_negative_comment);
    }
    public void showComments(ArrayList<CommodityEvaluate> commodityEvaluates) {
        // A null or empty list returns without touching the container, and rows from an earlier
        // call stay visible; any other list removes the old rows and builds new ones.
        if (commodityEvaluates!=null&&commodityEvaluates.size()>0){
            commentsContainer.removeAllViews();
            for (CommodityEvaluate commodityEvaluate:commodityEvaluates){
                View view= LayoutInflater.from(getContext()).inflate(R.layout.include_commodity_comment_item,null,false);
                ImageView iv_logo= (ImageView) view.findViewById(R.id.iv_logo);
                TextView tv_name= (TextView) view.findViewById(R.id.tv_name);
                TextView tv_date= (TextView) view.findViewById(R.id.tv_date);

                TextView tv_comment_content= (TextView) view.findViewById(R.id.tv_comment_content);
                TextView tv_buy_info= (TextView) view.findViewById(R.id.tv_buy_info);
                TextView tv_comment_type= (TextView) view.findViewById(R.id.tv_comment_type);

                LinearLayout ll_evaluate_picture= (LinearLayout) view.findViewById(R.id.ll_evaluate_picture);
                // Picasso shows the default avatar while loading and on failure; an empty URL sets
                // the default directly.
                if (StringHelper.isNotEmpty(commodityEvaluate.userAvatar)){
                    Picasso.with(getContext()).load(commodityEvaluate.userAvatar).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(iv_logo);
                }else{
                    iv_logo.setImageResource(R.drawable.ic_user_default);
                }
                if (StringHelper.isNotEmpty(commodityEvaluate.userName)){
                    tv_name.setText(commodityEvaluate.userName);
                }else{
                    tv_name.setText(getContext().getString(R.string.unknown_name));
                }
                // With no created time, the date keeps the text that the row layout defines.
                if (StringHelper.isNotEmpty(commodityEvaluate.createdTime)){
                    tv_date.setText(commodityEvaluate.createdTime);
                }
                if (StringHelper.isNotEmpty(commodityEvaluate.content)){
                    tv_comment_content.setText(commodityEvaluate.content);
                }else{
                    // Empty content falls back to a fixed text placed in the code, not a string
                    // resource.
                    tv_comment_content.setText("暂无评价");
                }
                // purchaseTime and the spec names fill the format's first and second arguments, in
                // that order.
                tv_buy_info.setText(String.format(getContext().getString(R.string.tips_commodity_buy_info),commodityEvaluate.purchaseTime,commodityEvaluate.getCommoditySpecNames()));
                // Type 1 shows the favourable label and icon and 2 the middle one; every other
                // value, such as 0 or 3, shows the negative one.
                switch (commodityEvaluate.type){
                    case 1:
                        tv_comment_type.setText(getContext().getString(R.string.tips_favourable_comment));
                        tv_comment_type.setCompoundDrawablesWithIntrinsicBounds(favourableIcon, null, null, null);
                        break;
                    case 2:
                        tv_comment_type.setText(getContext().getString(R.string.tips_middle_comment));
                        tv_comment_type.setCompoundDrawablesWithIntrinsicBounds(middleIcon, null, null, null);
                        break;
                    default:
                        tv_comment_type.setText(getContext().getString(R.string.tips_negative_comment));
                        tv_comment_type.setCompoundDrawablesWithIntrinsicBounds(negativeIcon, null, null, null);
                        break;
                }
                ll_evaluate_picture.removeAllViews();
                if ((commodityEvaluate.commodityPictures!=null)&&(commodityEvaluate.commodityPictures.length>0)){
                    for (String p:commodityEvaluate.commodityPictures){
                        ImageView iv_picture= (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_evaluate_picture,null,false);
                        // These sizes are raw pixels, not dp: each picture is 200 × 200 px with 8
                        // px on every side, so neighbours sit 16 px apart.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200,200);
                        layoutParams.setMargins(8, 8, 8, 8);
                        iv_picture.setLayoutParams(layoutParams);
                        // An empty picture URL shows the default picture and starts no Picasso
                        // request.
                        if (StringHelper.isNotEmpty(p)){
                            Picasso.with(getContext()).load(p).placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(iv_picture);
                        }else{
                            iv_picture.setImageResource(R.drawable.ic_default_pic);
                        }
                        ll_evaluate_picture.addView(iv_picture);
                    }
                }
                // The row was inflated without a parent, so its size is given here: full width,
                // and a height that fits the content.
                commentsContainer.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
    public void setOnCommentViewListener(OnCommentViewListener listener) {
        this.listener = listener;
    }
    /**
     * count fills the integer argument of the comment-count format resource.
     */
    public void setCommentCount(int count){
        commentCountView
                .setText(String.format(
                        getContext().getString(
                                R.string.tips_commodity_comment_count),
                        count));
    }

    /**
     * rate is passed as text, so any percent sign or rounding must already be in the string or in
     * the format resource.
     */
    public void setFavorableRate(String rate){
        favorableRateView.setText(String.format(getContext().getString(R.string.tips_favorable_rate), rate));
    }
}
