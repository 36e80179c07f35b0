package com.ixvonor.cmssellers.income;

import android.content.Intent;
import android.widget.Spinner;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundDetailTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 2500;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static void dump(android.view.View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void explore() throws Exception {
        AppHost.login("13800000001", "guider123");
        com.google.gson.JsonObject dr = new com.google.gson.JsonObject();
        dr.addProperty("userId", "1"); dr.addProperty("amount", "100.00"); dr.addProperty("accountNo", "xiaoming@alipay.example"); dr.addProperty("status", "2"); dr.addProperty("date", "2026-12-14 10:00:00");
        stubs.backend.BackendServer.store().insert("draws", dr);
        final MyIncomeActivity in = AppHost.open(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        in.findViewById(R.id.tv_money_detail).performClick();
        Intent next = shadowOf(in).getNextStartedActivity();
        final FundDetailActivity a = AppHost.open(FundDetailActivity.class, next);
        settle();
        System.out.println("=== start\n" + AppHost.screenText(a));
        Spinner sp = a.findViewById(R.id.sp_deal_type);
        for (int i = 0; i < sp.getCount(); i++) {
            sp.setSelection(i);
            settle();
            java.lang.reflect.Field f = FundDetailActivity.class.getDeclaredField("fragments");
            f.setAccessible(true);
            android.view.View v = ((java.util.List<android.support.v4.app.Fragment>) f.get(a)).get(i).getView();
            StringBuilder sb = new StringBuilder();
            dump(v, sb);
            System.out.println("=== page " + i + "\n" + sb + "\ntoast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            int[] ids = {R.id.ll_item, R.id.ll_trade_money, R.id.ll_trade_money, R.id.ll_item, R.id.ll_contentView, R.id.ll_detail, R.id.ll_item};
            android.view.View row = v.findViewById(ids[i]);
            if (row == null) { System.out.println("no row"); continue; }
            row.performClick();
            Intent d = shadowOf(a).getNextStartedActivity();
            if (d == null) { System.out.println("no detail"); continue; }
            final android.app.Activity da = AppHost.open((Class<android.app.Activity>) Class.forName(d.getComponent().getClassName()), d);
            settle();
            System.out.println("=== detail " + da.getClass().getSimpleName() + "\n" + AppHost.screenText(da).replace('\n', '|') + "\ntoast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }
}
