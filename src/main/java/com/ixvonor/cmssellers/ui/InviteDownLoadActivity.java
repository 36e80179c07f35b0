/*
 * Shows two invitation pages as tabs and offers a help page from the menu. setupViewPager builds
 * both InviteDownLoadFragment pages from the intent's "id", "url" and "shopUrl" extras. It hands
 * them to a pager adapter with titles from resources and binds the tab strip to the pager. The
 * menu item opens WebDetailActivity with a help address that depends on the user's role.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.profile.InviteDownLoadFragment;
import com.ixvonor.cmssellers.im.utils.Utils;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class InviteDownLoadActivity extends BaseActionBarActivity {
    CustomViewPager viewPager;
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_download);
        // Injection must follow setContentView and come before setupViewPager, which uses both
        // bound views.
        ButterKnife.inject(this);
        setupViewPager();
    }

    private void setupViewPager() {
        String id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("url");
        String shopUrl = getIntent().getStringExtra("shopUrl");

        ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
        // Both pages share the same id. The first uses url with false and the second uses shopUrl
        // with true, and this order must match the order of invite_download_titles.
        list.add(InviteDownLoadFragment.newInstance(id, url, false));
        list.add(InviteDownLoadFragment.newInstance(id, shopUrl, true));

        String[] titles = getResources().getStringArray(R.array.invite_download_titles);

        BaseViewPagerAdapter pageAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), titles, list);
        viewPager.setAdapter(pageAdapter);


        tabs.setShouldExpand(true);
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        // The adapter is set on the pager before setViewPager, because the tab strip builds its
        // tabs from the pager's adapter.
        tabs.setViewPager(viewPager);
        tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps this screen's items from stacking on top of items already in the
        // menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_invite_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_id) {
            // 说明
            openInviteHelp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 打开帮助
     */
    private void openInviteHelp() {
        Intent intent = new Intent();

        // Non-seller roles and sellers get different help addresses. The page title comes from a
        // string resource instead.
        intent.putExtra("url",
                Utils.isNotSellerRole() ? "http://h5.m.mall.example/faq/detail.html?id=40&title=%E4%B9%B0%E6%89%8B%E9%82%80%E8%AF%B7%E4%B8%8B%E8%BD%BD%E8%AF%B4%E6%98%8E&ram=0.6333631468005478"
                        : "http://h5.m.mall.example/faq/detail.html?id=36&title=%E5%AF%BC%E8%B4%AD%E9%82%80%E8%AF%B7%E4%B8%8B%E8%BD%BD%E8%AF%B4%E6%98%8E&ram=0.20566620724275708");


        intent.putExtra("title", getString(R.string.tips_invite_download));

        intent.setClass(this, WebDetailActivity.class);
        startActivity(intent);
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
