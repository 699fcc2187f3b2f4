/*
 * Tests ProductActivity's purchase flow through BillingTestSupport, whose paid flag decides the
 * purchase outcome. An unpaid purchase shows an error toast and leaves isVip false. A paid
 * purchase shows success, sets isVip and hides the banner of a MainActivity that is still open.
 * The last test opens and destroys seven screens, then sets isVip and checks that their banners
 * stay visible. tearDown resets the paid flag, Datas.ctObject and the store.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingTestSupport;
import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.ui.Datas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @After
    public void tearDown() {
        // The paid flag is static, so it is reset to keep a paid test from affecting the next one.
        BillingTestSupport.setPaid(false);
        Datas.ctObject = null;
        CloudTestSupport.clearStore();
    }

    static Button openAndBuy() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        // Idling the main looper lets the product details reach the title and buy button before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Product vip1", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        Button buy = activity.findViewById(R.id.button1);
        // The button label is the price followed by the 购买 text, for example "$4.99" plus that
        // string.
        assertEquals("$4.99" + activity.getString(R.string.购买), buy.getText().toString());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return buy;
    }

    @Test
    public void showsProductPriceAndBuyingEndsUnpaidWithError() {
        Button buy = openAndBuy();
        // When unpaid, the purchase fails with the 错误 text followed by ":未知错误".
        assertEquals(buy.getContext().getString(R.string.错误) + ":未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Myapp.userSettingObject.isVip);
    }

    @Test
    public void paidPurchaseIsAcknowledgedMakesVipAndHidesOpenBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.adView);
        // The banner is checked while still visible, before the user becomes VIP.
        assertEquals(View.VISIBLE, banner.getVisibility());

        BillingTestSupport.setPaid(true);
        openAndBuy();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Myapp.userSettingObject.isVip);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** A closed screen's banner is no longer told when the user becomes VIP. */
    @Test
    public void closedScreensNoLongerFollowTheVipFlag() {
        ScreenSupport.fill();
        // The server is stopped so the screens load nothing from the cloud; they only need
        // ctObject and categoryObject to open.
        CloudTestSupport.stopServer();
        Datas.ctObject = ScreenSupport.item("Ink Essentials");
        Datas.categoryObject = Myapp.realm.where(CategoryObject.class).findFirst();
        List<View> banners = new ArrayList<>();
        for (Class<? extends Activity> screen : List.of(BrushListActivity.class, CategoryListActivity.class, DailyUpdateActivity.class,
                HotActivity.class, RanksActivity.class, SameBrushActivity.class, SearchReslutsActivity.class)) {
            // Each screen gets the same "key" extra and is destroyed right after its banner view
            // is kept.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("key", "ink")).setup();
            banners.add(controller.get().findViewById(R.id.adView));
            controller.pause().stop().destroy();
        }
        Myapp.realm.beginTransaction();
        Myapp.userSettingObject.isVip = true;
        Myapp.realm.commitTransaction();
        // Idling lets any listener on the settings row run before the banners are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (View banner : banners) {
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }
}
