package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.EditCommodityScrollViewFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Commodity editor. Started plain for a new commodity, with an id to edit (or copy) one, or with
 * an id and picture paths that replace the loaded pictures. "liveNewCommodity" is read by the
 * fragment from this intent.
 */
public class EditCommodityActivity extends BaseAbstractActionBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditCommodityActivity.class));
    }

    public static void startCopy(Context context, String id, boolean copyCommodity) {
        Intent intent = new Intent(context, EditCommodityActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("copyCommodityAndCreateNew", copyCommodity);
        context.startActivity(intent);
    }

    public static void startWithData(Context context, String id, ArrayList<String> data) {
        Intent intent = new Intent(context, EditCommodityActivity.class);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        if (intent.hasExtra("data")) {
            return EditCommodityScrollViewFragment.newInstanceWithData(id, intent.getStringArrayListExtra("data"));
        }
        if (intent.hasExtra("id")) {
            return EditCommodityScrollViewFragment.newInstanceForCopy(id, intent.getBooleanExtra("copyCommodityAndCreateNew", false));
        }
        return EditCommodityScrollViewFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
