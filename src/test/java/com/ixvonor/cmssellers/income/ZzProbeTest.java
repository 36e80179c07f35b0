package com.ixvonor.cmssellers.income;

import android.support.v4.app.Fragment;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeTest {
    @BeforeClass
    public static void backend() { AppHost.backend(); }
    @After
    public void r() throws Exception { IncomeSteps.releaseClicks(); }

    @Test
    public void probe() throws Exception {
        IncomeSteps.guider("", 1280.5);
        MyIncomeActivity in = IncomeSteps.myIncome();
        for (int id : new int[]{R.id.ll_verify_money, R.id.ll_reward_money, R.id.ll_obtain_money, R.id.ll_trade_money}) {
            FundDetailActivity a = AppHost.open(FundDetailActivity.class, IncomeSteps.clickOpens(in, id));
            IncomeSteps.settle();
            android.widget.Spinner sp = a.findViewById(R.id.sp_deal_type);
            int cur = ((com.ixvonor.cmssellers.view.CustomViewPager) a.findViewById(R.id.view_pager)).getCurrentItem();
            StringBuilder sb = new StringBuilder("PROBE type=" + sp.getSelectedItem() + " page=" + cur + " status=" + ((android.widget.Spinner) a.findViewById(R.id.sp_deal_status)).getSelectedItemPosition());
            for (Fragment f : a.getSupportFragmentManager().getFragments()) sb.append("\n  ").append(f.getClass().getSimpleName()).append(": ").append(IncomeSteps.text(f.getView()).replace('\n', '|'));
            System.out.println(sb);
        }
    }
}
