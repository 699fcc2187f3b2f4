/*
 * Runs an in-app purchase screen that sets a VIP flag to true using the Play Billing library.
 * onCreate builds one BillingClient whose purchase listener feeds verifyPurchase, then starts the
 * connection. Once setup reports OK, check restores an already acknowledged "vip1" purchase, and
 * getProductDetails fills in the title and price and wires the buy button to launchBillingFlow.
 * onResume queries owned items again and acknowledges any that are purchased but not yet
 * acknowledged. VIP results are written to Myapp.userSettingObject inside a Myapp.realm
 * transaction, and the query and acknowledge callbacks post their work to the main thread with
 * runOnUiThread.
 */
package com.ralralix.brush_english;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralralix.brush_english.Class.GlideBlurformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity owns billingClient for its whole life, and the buy button only gets a click handler
 * from this class once product details have arrived.
 */
public class ProductActivity extends AppCompatActivity {
    /**
     * Background image that Glide fills with R.drawable.art1, passed through GlideBlurformation as
     * a bitmap transform.
     */
    ImageView imageView;
    /**
     * Buy button whose text becomes the price plus the purchase label; its click handler is set
     * only in the product details callback, so until then a tap does nothing from this class.
     */
    Button button1;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置标题
        getSupportActionBar().setTitle(getString(R.string.去广告));
        // The layout must be set before the findViewById calls below; otherwise they find no views
        // and return null.
        setContentView(R.layout.activity_product);
        button1=findViewById(R.id.button1);
        textView=findViewById(R.id.textview);
        imageView=findViewById(R.id.imageview);
        //高斯模糊
        Glide.with(this)
                .load(R.drawable.art1)
                .apply(RequestOptions.bitmapTransform(new GlideBlurformation(this)))
                .into(imageView);

        // Builds the single client used by every billing call here. enablePendingPurchases lets
        // the library deliver purchases still awaiting payment; these arrive with a PENDING state
        // and are passed over by the PURCHASED check in the listener, so only completed payments
        // get acknowledged.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() { //创建完应当监听状态回调
                    // Invoked by the library after launchBillingFlow finishes or when purchases
                    // change. Non-OK codes go through the same code-to-message chain used by the
                    // other callbacks, and a code that matches none of the branches shows nothing.
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // purchases can be null even with OK, hence the guard. For example, OK
                        // with two items, one PURCHASED and unacknowledged and one already
                        // acknowledged, calls verifyPurchase exactly once.
                        if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && purchases != null) { //支付成功
                            //更改支付状态并且校验
                            for (Purchase purchase : purchases) {
                                // Only completed, unacknowledged purchases are passed on, so a
                                // re-delivered purchase that was acknowledged earlier sends no
                                // second acknowledge request and shows no second success message.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                    verifyPurchase(purchase);
                                }
                            }
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                            // Each error branch prints the numeric code to standard output and
                            // shows the localized error prefix plus a fixed reason through
                            // Myapp.showTop; this listener calls showTop directly, without going
                            // through runOnUiThread.
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":提供给 API 的参数无效");//提供给 API 的参数无效
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持请求的功能
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":Play 商店服务现在未连接");//Play 商店服务现在未连接
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                        }
                    }
                }).build();
        // The connection is started last, after the client exists; check and getProductDetails run
        // only from its OK setup callback, so no query is issued from here before setup succeeds.
        connectToGooglePlayBilling();//调用启动连接方法
    }

    /**
     * Assigned once in onCreate and shared by connectToGooglePlayBilling, verifyPurchase,
     * getProductDetails, check and onResume; onResume can use it because the activity lifecycle
     * always runs onCreate first.
     */
    BillingClient billingClient;

    //建立连接
    private void connectToGooglePlayBilling() {
        // startConnection returns at once. The listener receives the setup result later, and its
        // disconnect callback may fire afterwards if the service connection drops.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    // Both queries are issued back to back and complete independently, so the
                    // "already bought" message from check and the price text from
                    // getProductDetails may appear in either order.
                    check();//查询当前是否已购买过
                    getProductDetails();
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":提供给 API 的参数无效");//提供给 API 的参数无效
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持请求的功能
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":Play 商店服务现在未连接");//Play 商店服务现在未连接
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                    System.out.println("连接谷歌服务器错误代码:"+billingResult.getResponseCode());
                    Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("断开后,重新连接服务器");
                // Reconnects by calling this method again on the same client with a new listener;
                // a later OK setup reruns check and getProductDetails, fetching the price again
                // and re-binding the button.
                connectToGooglePlayBilling();//断开后重新连接
            }
        });
    }

    //校验更改支付状态
    private void verifyPurchase(Purchase purchase) {
        // The acknowledgement is keyed only by the purchase token. Play Billing expects completed
        // purchases to be acknowledged, and this code sets the VIP flag only when the
        // acknowledgement itself reports OK.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // The result is handled on the main thread, so the Realm write and the message run
                // on the same thread as the write in check.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only OK marks the user as VIP; any other code leaves the flag unchanged
                        // and shows the matching message, and the purchase stays unacknowledged,
                        // so the scan in onResume will pick it up again on the next resume.
                        if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) { //这里提示支付成功
                            // Realm rejects writes made outside a transaction, so the isVip setter
                            // sits between beginTransaction and commitTransaction, and the commit
                            // stores the change.
                            Myapp.realm.beginTransaction();
                            Myapp.userSettingObject.realmSet$isVip(true);
                            Myapp.realm.commitTransaction();
                            // The success message is shown only after the commit, so the user sees
                            // it once the flag is stored.
                            Myapp.showTop("支付成功!");
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":提供给 API 的参数无效");//提供给 API 的参数无效
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持请求的功能
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":Play 商店服务现在未连接");//Play 商店服务现在未连接
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches store details for the one product this screen sells and, on success, turns them into
     * the title text, the price label on the button and the handler that opens the purchase flow.
     */
    private void getProductDetails() {
        List<String> skuList = new ArrayList<>();
        // This ID must match the productId that check looks for in the purchase JSON; querying
        // with SkuType.INAPP treats it as a one-time product, not a subscription.
        skuList.add("vip1");//商品ID
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Captured here because inside the anonymous listeners below, this refers to the listener
        // object rather than the activity that launchBillingFlow needs.
        Activity activity=this;
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // skuDetailsList may be null on failure, which the guard covers; because
                        // the request names one product, only the first entry is read.
                        if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            TextView textview=(TextView)findViewById(R.id.textview);
                            final SkuDetails skuDetails = skuDetailsList.get(0);
                            textview.setText(skuDetails.getTitle());
                            // The label is the store-formatted price followed directly by the
                            // localized purchase word; for example, a price string "$1.99" gives
                            // "$1.99" immediately followed by that word, with no separator.
                            button1.setText(skuDetails.getPrice()+getString(R.string.购买));
                            // Each successful details callback replaces the previous handler, so
                            // after a reconnect the button starts the flow with the newest
                            // SkuDetails.
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    // Opens the store purchase sheet. The outcome is not returned
                                    // here; it arrives later in onPurchasesUpdated, which starts
                                    // the acknowledgement.
                                    billingClient.launchBillingFlow((Activity) activity, flowParams);  //拉取支付
                                }
                            });
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                            // Failures of the details query use the same messages as elsewhere,
                            // and the button text and handler are left as they were.
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":提供给 API 的参数无效");//提供给 API 的参数无效
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持请求的功能
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":Play 商店服务现在未连接");//Play 商店服务现在未连接
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                            System.out.println("购买错误代码:"+billingResult.getResponseCode());
                            Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                        }
                    }
                });
            }
        });
    }

    //查询当前是否已购买
    private void check() {
        // Asks which items the account already owns and, for an acknowledged "vip1" purchase, sets
        // the VIP flag and tells the user no second purchase is needed; unacknowledged purchases
        // are left to onPurchasesUpdated and onResume.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) { //查询成功
                                    //更改支付状态
                                    try {
                                        // Any exception raised while walking the list, including
                                        // one from a null list, is caught below and only printed,
                                        // so the flag keeps whatever value it had.
                                        for (int i=0;i<purchases.size();i++){
                                            Purchase purchase=purchases.get(i);
                                            // The product ID is read from the raw purchase JSON
                                            // with fastjson rather than through a Purchase getter;
                                            // getString returns null when the key is absent, and
                                            // the equals call on it then throws into the catch.
                                            JSONObject jsonObject= JSONObject.parseObject(purchase.getOriginalJson());
                                            // All three conditions must hold: matching ID,
                                            // PURCHASED state and already acknowledged. A PENDING
                                            // or unacknowledged purchase does not set the flag
                                            // here.
                                            if (jsonObject.getString("productId").equals("vip1") &&
                                                    purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED
                                                    && purchase.isAcknowledged()){
                                                // Same transaction pattern as in verifyPurchase; the
                                                // message appears once for each matching purchase in
                                                // the list.
                                                Myapp.realm.beginTransaction();
                                                Myapp.userSettingObject.realmSet$isVip(true);
                                                Myapp.realm.commitTransaction();
                                                System.out.println("购买过的...");
                                                Myapp.showTop("已购买过,无需重复购买!");
                                            }
                                        }
                                    }catch (Exception e){
                                        // Only prints the exception; flags already committed for
                                        // earlier entries in the loop remain stored.
                                        System.out.println(e);
                                    }
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                                    // Purchase-query failures use the same messages as elsewhere
                                    // but a different log prefix, which tells this step apart from
                                    // the others in the output.
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":提供给 API 的参数无效");//提供给 API 的参数无效
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持请求的功能
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":Play 商店服务现在未连接");//Play 商店服务现在未连接
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                                    System.out.println("查询历史购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                                }
                            }
                        });
                    }
                });
    }

    //当页面重新处于前台显示的时候
    //判断当前支付状态
    @Override
    protected void onResume() {
        // Runs every time the screen comes to the front, including just after onCreate and when
        // the purchase sheet closes, and picks up completed purchases that are still
        // unacknowledged.
        super.onResume();
        // This query can start before startConnection has finished, in which case the client
        // reports SERVICE_DISCONNECTED; that code is the one branch below that shows no message.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) { //查询成功
                                    //更改支付状态并且校验
                                    for (Purchase purchase : purchases) {
                                        // Same filter as onPurchasesUpdated; purchases that are
                                        // already acknowledged are skipped here and handled by
                                        // check instead.
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                            verifyPurchase(purchase);
                                        }
                                    }
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":用户取消");//取消
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":请求的类型不支持 Billing API版本");//请求的类型不支持 Billing API 版本
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":提供给API的参数无效");//提供给 API 的参数无效
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":当前设备上的Play商店不支持");//当前设备上的Play商店不支持
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":无法购买,因为该物品已拥有了");//无法购买,因为该物品已拥有了
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":没有购买,无法拥有");//没有购买,无法拥有
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                                    //服务未连接时不提示
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":请求超时");//请求超时
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":网络连接中断");//网络连接中断
                                }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                                    System.out.println("购买错误代码:"+billingResult.getResponseCode());
                                    Myapp.showTop(getString(R.string.错误)+":未知错误");//未知错误
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in onCreate, closes the screen; the call still goes on to
        // super, whose result is returned for every item.
        if (item.getItemId()==android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
