package com.ixvonor.cmssellers.income;

import android.content.Intent;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** INCOME-OVERVIEW: the home grid's "my income" opens MyIncomeActivity with the revenue figures. */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void showsRevenue() throws Exception {
        AppHost.login("13800000001", "guider123");
        final MyIncomeActivity a = AppHost.open(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        AppHost.waitUntil(() -> AppHost.screenText(a).contains("1280.50"));
        System.out.println(AppHost.screenText(a));
        assertTrue(AppHost.screenText(a).contains("1280.50"));
    }
}
