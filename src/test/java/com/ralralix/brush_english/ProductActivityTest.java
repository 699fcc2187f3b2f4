package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @After
    public void tearDown() {
        BillingTestSupport.setPaid(false);
        CloudTestSupport.clearStore();
    }

    static Button openAndBuy() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Product vip1", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        Button buy = activity.findViewById(R.id.button1);
        assertEquals("$4.99" + activity.getString(R.string.购买), buy.getText().toString());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return buy;
    }

    @Test
    public void showsProductPriceAndBuyingEndsUnpaidWithError() {
        Button buy = openAndBuy();
        assertEquals(buy.getContext().getString(R.string.错误) + ":未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Myapp.userSettingObject.isVip);
    }

    @Test
    public void paidPurchaseIsAcknowledgedMakesVipAndHidesOpenBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        BillingTestSupport.setPaid(true);
        openAndBuy();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Myapp.userSettingObject.isVip);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
