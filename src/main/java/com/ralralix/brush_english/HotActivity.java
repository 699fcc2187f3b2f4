/*
 * Shows the recommended brushes stored in Realm as a grid and refreshes them from the LeanCloud
 * HotObject table, one page at a time. Local rows appear at once through rs, whose change listener
 * redraws the grid when background inserts land. A refresh resets the paging counters with
 * initLoop, then 更新数据 fetches up to 1000 rows. A worker thread inserts the rows not yet stored,
 * and RefreshRunnable calls 更新数据 again on the UI thread, until an empty page closes the progress
 * dialog. Tapping a tile opens the matching local brush folder, and the ad banner is hidden for
 * VIP users.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.leancloud.AVFile;
import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.Object.HotObject;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.DateUtils;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.ui.Datas;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

/*
* 优选推荐
* 本地首先显示，检查更新
* */
public class HotActivity extends AppCompatActivity {

    /**
     * A live query over all stored HotObject rows; Realm updates it in place, so the grid needs no
     * manual reload.
     */
    RealmResults<HotObject> rs;




    // 创建广告视图对象.
    AdView adView;
    /**
     * Kept so that onDestroy can remove it from Myapp.userSettingObject.
     */
    RealmChangeListener<RealmModel> vipListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.推荐));
            setContentView(R.layout.activity_daily_update);
            gridView = findViewById(R.id.gridview);
            textView = findViewById(R.id.textview);
            textView.setText(getString(R.string.热门推荐的资源));

        }

        initData();
        initListView();





        {
            adView = findViewById(R.id.adView);
            // 加载广告.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            //用户变化，设置变化
            Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel realmModel) {
                    // This only ever hides the ad, so once the banner is hidden it stays hidden on
                    // this screen.
                    if((boolean) Myapp.userSettingObject.realmGet$isVip()) {
                        adView.setVisibility(View.GONE);
                    }
                }
            });

            // Covers a user who is already VIP when the screen opens, since the listener fires
            // only on later changes.
            if((boolean) Myapp.userSettingObject.realmGet$isVip()){
                adView.setVisibility(View.GONE);
            }
        }
    }

    int loopIndex = 0; // 循环阶段
    /**
     * skip is the next page number, multiplied by 1000 for the query offset. lastCount counts the
     * rows processed over all pages of one refresh and feeds the remaining-count text.
     */
    int skip = 0;
    int lastCount=0;//上次更新的序号
    public void initData(){
        rs = Myapp.realm.where(HotObject.class).findAll();
        // The listener uses adapter, which initListView assigns right after initData returns in
        // onCreate. Realm delivers changes later on the looper, so adapter is set by then.
        rs.addChangeListener(new RealmChangeListener<RealmResults<HotObject>>() {
            @Override
            public void onChange(RealmResults<HotObject> realmResults) {
                adapter.notifyDataSetChanged();

            }
        });

        //间隔1天执行一次
        //这个是首先显示本地存储的部分笔刷数据。由realm来显示
        if(rs.size() > 1){
            // With more than one stored row, the refresh runs only if DateUtils.间隔几天执行一次 calls
            // back for the key 优选推荐; with zero or one row it runs at once.
            DateUtils.间隔几天执行一次("优选推荐", 1, new ActionCallBack() {
                @Override
                public void callBack() {
                    SelectDialogUtil.创建进度框_下载(HotActivity.this,getString(R.string.刷新) ,getString(R.string.请等待刷新数据完成) ,false);
                    initLoop();
                    更新数据();
                }
            });
        }
        else{
            // The dialog is opened before 更新数据 starts, so the empty-page branch has a dialog to
            // dismiss.
            SelectDialogUtil.创建进度框_下载(HotActivity.this,getString(R.string.刷新) ,getString(R.string.请等待刷新数据完成) ,false);
            initLoop();
            更新数据();
            DateUtils.间隔几天执行一次_设置先执行一次("优选推荐");//初始化的时候也要刷新
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here; otherwise the settings listener and rs would keep
        // calling into this finished screen.
        Myapp.userSettingObject.removeChangeListener(vipListener);
        rs.removeAllChangeListeners();
    }

    GridView gridView;
    BaseAdapter adapter;
    HotObject ctObject;
    TextView textView;
    public void initListView(){
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new tile is inflated on every call and filled from the live rs row at this
                // position.
                HotObject hotObject = rs.get(position);
                convertView = getLayoutInflater().inflate(R.layout.gridview_daily_update_item,null);
                ImageView imageview = convertView.findViewById(R.id.imageview);
                TextView textView = convertView.findViewById(R.id.textview);
                TextView textView_top_left = convertView.findViewById(R.id.textview_top_left);

                textView.setText(hotObject.nameTitle);
                textView_top_left.setAlpha(0);



                // Glide loads the image asynchronously, and icon_background is shown until the
                // load ends.
                Glide.with(HotActivity.this)
                        .load(hotObject.imageUrl)
                        .placeholder(R.drawable.icon_background)

                        .into(imageview);
                return convertView;
            }
        };

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ctObject = rs.get(position);

                // The local folder is matched by Chinese name: the first SourceObject tagged 文件夹,
                // in category 笔刷, whose filename_zh equals the tile's nameTitle_zh.
                SourceObject item = Myapp.realm.where(SourceObject.class).equalTo("tag" ,"文件夹").equalTo("category" , "笔刷").equalTo("filename_zh" , ctObject.nameTitle_zh).findFirst();

                //如果本地有记录，则给数据给详情页面
                //没有记录，则提示找不到
                if(item != null){
                    Intent intent = new Intent();
                    // The folder is handed over through the static Datas.ctObject, not through
                    // intent extras, so it is set before the activity starts.
                    Datas.ctObject = item;
                    intent.setClass(HotActivity.this, BrushListActivity.class);
                    startActivityForResult(intent , 1000);
                }
                else{
                    Myapp.showTop(getString(R.string.错误)+":"+getString(R.string.找不到));
                }
            }
        });
    }



    /**
     * Must run before every full refresh; without it, skip would continue from the last page
     * reached and the remaining count would include the previous run's rows.
     */
    public void initLoop(){
        loopIndex = 0;
        skip = 0;
        lastCount =0;
    }
    //从服务器分批获取数据，存入本地
    public void 更新数据(){
        AVQuery<AVObject> query = new AVQuery<>("HotObject");
        query.limit(1000);//最多一次取1000个，参数必须在1到1000之间。
        // The offset grows by 1000 per call: skip 0 fetches rows 0 to 999 and skip 1 fetches rows
        // 1000 to 1999. skip is advanced now so the next call, made from RefreshRunnable, asks for
        // the following page.
        query.skip(skip*1000);//跳过多少个
        skip++;

        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {}

            public void onNext(List<AVObject> objects) {

                // An empty page means every page has been fetched, which ends the loop in the else
                // branch.
                if(objects.size() > 0) {
                    //后台刷新
                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCount) {

                            // allCount is what LeanCloudUtil.getQueryCount passes back for this
                            // query; a negative value takes the retry branch.
                            if(allCount >= 0 ){

                                Thread downloadThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm realm = Myapp.getBackGroudRealm();//后台线程接收，独立的实例。
                                        for (int i = 0; i < objects.size(); i++) {

                                            // lastCount lives on the activity and keeps counting
                                            // across pages, so the remaining figure falls over the
                                            // whole refresh.
                                            lastCount++;//总共更新的数量

                                            AVObject object = objects.get(i);
                                            String objectId = object.getObjectId();

                                            String tag = object.getString("tag");
                                            String tagName = tag == null ? "" : object.getString("tag");

                                            String itemName = object.getString("fileName_eng") == null ? "" : object.getString("fileName_eng");
                                            String itemName_zh = object.getString("fileName") == null ? "" : object.getString("fileName");
                                            AVFile avfile = object.getAVFile("imageData");
                                            String imageUrl = "";
                                            if (avfile != null && avfile.getUrl() != null) {
                                                imageUrl = avfile.getUrl();
                                            }

                                            //ID如果已经存在则不要刷新了
                                            if (realm.where(HotObject.class).equalTo("objectId", objectId).findAll().size() <= 0) {
                                                HotObject realmObject = new HotObject();
                                                realmObject.objectId = objectId;
                                                realmObject.tag = tagName;
                                                realmObject.nameTitle = itemName;
                                                realmObject.nameTitle_zh = itemName_zh;
                                                realmObject.imageUrl = imageUrl;

                                                realm.beginTransaction();
                                                realm.insert(realmObject);
                                                realm.commitTransaction();
                                            }

                                            // Example: with allCount 2500, after 1200 rows over
                                            // two pages, the text shows 1300 remaining.
                                            final String infos = getString(R.string.剩余) + ":" + (allCount - lastCount) + " " + getString(R.string.条数) + "," + getString(R.string.下载期间不要锁屏_不要切换本应用);

                                            // The dialog must be updated on the UI thread, so each
                                            // row's text is posted through ProgressRunnable.
                                            runOnUiThread(new ProgressRunnable(HotActivity.this, infos));
                                        }
                                        realm.close();
                                        // Once the whole page is stored, RefreshRunnable calls
                                        // 更新数据 on the UI thread for the next page; this chain is
                                        // what drives the paging.
                                        runOnUiThread(new RefreshRunnable(HotActivity.this));
                                    }
                                });
                                downloadThread.start();

                            }
                            else{
                                // Undoes the earlier skip++ so that the repeated call fetches this
                                // same page again.
                                skip--;
                                更新数据();//如果查询网络失败，则继续请求数据
                            }
                        }
                    });
                }
                else{
                    // The last step of a refresh closes the dialog opened before the loop and
                    // reports completion.
                    SelectDialogUtil.dismissDialog();
                    Myapp.showTop(getString(R.string.更新完成));
                }
            }

            public void onError(Throwable throwable) {
                // A failed page fetch stops the loop here, and the pages already stored stay in
                // Realm.
                Myapp.showTop(getString(R.string.错误)+":"+throwable.getLocalizedMessage());
                SelectDialogUtil.dismissDialog();

            }

            public void onComplete() {
                System.out.print("完成");
            }
        });
    }


    /*
     菜单
     * @param menu 菜单
     * @return 是否创建菜单
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_update, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /*
     * 菜单选中
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            HotActivity.this.finish();
        } else if (id == R.id.action_refresh) {
            // A manual refresh skips the daily check, resets paging and marks the 优选推荐 key, just
            // as the first-run path does.
            SelectDialogUtil.创建进度框_下载(HotActivity.this,getString(R.string.刷新) ,getString(R.string.请等待刷新数据完成)+"," + getString(R.string.需要一些时间) ,false);

            initLoop();
            更新数据();
            DateUtils.间隔几天执行一次_设置先执行一次("优选推荐");//手动刷新的时候也要刷新
        }
        return super.onOptionsItemSelected(item);
    }



}
