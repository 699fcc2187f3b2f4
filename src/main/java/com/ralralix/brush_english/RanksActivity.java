/*
 * Shows a ranked list of Realm SourceObject records with tag 文件夹 and category 笔刷 whose rank is
 * above zero, highest rank first, and refreshes those ranks from the cloud class
 * RankingFileObject. initData builds the live result set rs and decides whether to start a
 * refresh, and initListView binds rs to the list. A change listener on rs redraws the list
 * whenever a refresh writes new ranks. A refresh must call initLoop before 更新数据, which fetches 500
 * rows per page, writes each page on a background thread and calls itself again until an empty
 * page ends the loop.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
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
import io.realm.Sort;

import java.util.List;

public class RanksActivity extends AppCompatActivity {
    TextView textView;
    ListView listView;
    SourceObject ctObject;
    BaseAdapter adapter;
    /**
     * Live query read directly by the adapter for counts and rows; its change listener calls
     * notifyDataSetChanged so the list follows every write to it.
     */
    RealmResults<SourceObject> rs;
    AdView adView;
    /**
     * Kept in a field so onDestroy can detach this same listener from the shared user setting
     * object.
     */
    RealmChangeListener<RealmModel> vipListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.排行榜));
        setContentView(R.layout.activity_ranks);
        listView=findViewById(R.id.listview);
        textView=findViewById(R.id.textview);
        textView.setText(getString(R.string.大数据分析的使用排行榜));
        // initData registers a listener that uses adapter, which initListView assigns next; Realm
        // delivers change notifications on a later looper pass, so adapter is set before that
        // listener can run.
        initData();
        initListView();

        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The listener only ever hides the ad; nothing here shows it again.
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                if(Myapp.userSettingObject.realmGet$isVip()){
                    adView.setVisibility(View.GONE);
                }
            }
        });
        // The current value is checked as well, because the listener only fires on later changes.
        if(Myapp.userSettingObject.realmGet$isVip()){
            adView.setVisibility(View.GONE);
        }
    }
    public void initData(){
        // Sorted descending, so position 0 holds the highest rank; rows with rank 0 or below are
        // excluded.
        rs=Myapp.realm.where(SourceObject.class).equalTo("tag","文件夹").equalTo("category","笔刷").greaterThan("rank",0.0).findAll().sort("rank", Sort.DESCENDING);
        rs.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(RealmResults<SourceObject> element) {
                adapter.notifyDataSetChanged();
            }
        });
        // More than 400 ranked rows counts as already filled, so the refresh goes through
        // DateUtils under the key 排名刷新; with 400 or fewer, for example none at all, the refresh
        // starts at once.
        if(rs.size()>400){
            //每隔1天更新
            DateUtils.间隔几天执行一次("排名刷新", 1, new ActionCallBack() {
                @Override
                public void callBack() {
                    SelectDialogUtil.创建进度框_下载(RanksActivity.this,getString(R.string.刷新),getString(R.string.请等待刷新数据完成),false);
                    initLoop();
                    更新数据();

                }
            });

        }else{

            SelectDialogUtil.创建进度框_下载(RanksActivity.this,getString(R.string.刷新),getString(R.string.请等待刷新数据完成),false);
            initLoop();
            更新数据();
            // Stores the 排名刷新 key with DateUtils, the same key the interval branch above checks.
            DateUtils.间隔几天执行一次_设置先执行一次("排名刷新");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so neither the shared settings object nor rs calls back into
        // this destroyed activity.
        Myapp.userSettingObject.removeChangeListener(vipListener);
        rs.removeAllChangeListeners();
    }
    public void initListView(){
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                SourceObject d=rs.get(i);
                view=getLayoutInflater().inflate(R.layout.rank_item,null);
                ImageView imgview=view.findViewById(R.id.imageview);
                TextView textview1=view.findViewById(R.id.textview1);
                TextView textview2=view.findViewById(R.id.textview2);
                textview1.setText(d.nameTitle);
                // The label is the 1-based list position, not the stored rank value: the row at
                // i=0 shows "1".
                textview2.setText((i+1)+"");

                // Glide loads imageUrl asynchronously and shows icon_background until it arrives.
                Glide
                        .with(RanksActivity.this)
                        .load(d.imageUrl)
                        .placeholder(R.drawable.icon_background)

                        .into(imgview);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item is handed over in the static field Datas.ctObject; the Intent
                // carries no extras.
                Datas.ctObject=rs.get(position);
                Intent intent = new Intent();
                intent.setClass(RanksActivity.this, BrushListActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
    }

    int loopIndex = 0;
    /**
     * skip is the number of the next page to fetch; lastCount counts rows processed across all
     * pages and feeds the remaining-rows message.
     */
    int skip=0;
    int lastCount=0;
    /**
     * Call before each refresh; otherwise a new refresh would continue from the page where the
     * last one stopped and its remaining count would start from the old total.
     */
    public void initLoop(){
        loopIndex = 0;
        skip=0;
        lastCount=0;
    }
    public  void 更新数据(){


        AVQuery<AVObject> query = new AVQuery<>("RankingFileObject");
        query.limit(500);
        // Page number skip maps to offset 500*skip: page 0 is rows 0 to 499, page 1 is rows 500 to
        // 999.
        query.skip(500*skip);
        // skip advances before the query returns, so the next call fetches the following page.
        skip++;
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {}
            public void onNext(final List<AVObject> objects) {
                // An empty page means every page has been read, which ends the loop.
                if(objects.size()>0){
                    //得到总数量
                    LeanCloudUtil.getQueryCount(query,new IntCallBack() {
                        @Override
                        public void callBack(final int allCout) {
                            // A negative count is treated as a failed count lookup: skip is
                            // stepped back to the same page and that whole page is fetched again.
                            if(allCout>=0){
                                // Writes run on a new thread with its own Realm from
                                // getBackGroudRealm, because a Realm instance is bound to the
                                // thread that opened it; that instance is closed once the page is
                                // done.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Realm realmBack = Myapp.getBackGroudRealm();
                                        for (int i = 0; i < objects.size(); i++) {
                                            lastCount++;
                                            SourceObject document = null;
                                            AVObject av = objects.get(i);
                                            String objectID=av.getObjectId();
                                            String 文件名 = av.getString("fileName") == null ? "" : av.getString("fileName");
                                            Double 排名数值=av.getDouble("rankingCount");
                                            // Cloud rows match local items when filename_zh equals
                                            // fileName; rows with no local match still count
                                            // toward lastCount but write nothing.
                                            document = realmBack.where(SourceObject.class).equalTo("filename_zh",文件名).equalTo("tag","文件夹").equalTo("category","笔刷").findFirst();
                                            if (document != null) {
                                                // Each matching row is written in its own
                                                // transaction; commits reach rs's listener on the
                                                // main thread, so the list reorders while ranks
                                                // arrive.
                                                realmBack.beginTransaction();
                                                document.rank = 排名数值;
                                                realmBack.commitTransaction();
                                            }
                                            // Remaining is allCout minus lastCount: with 1200 in
                                            // total, after the first 500 rows it reads 700.
                                            final String infos=getString(R.string.剩余)+":"+(allCout-lastCount)+" "+getString(R.string.条数)+","+getString(R.string.下载期间不要锁屏_不要切换本应用);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SelectDialogUtil.发送进度消息(RanksActivity.this,infos);
                                                }
                                            });
                                        }
                                        realmBack.close();
                                        // The next page is requested on the UI thread only after
                                        // this page is fully written and its Realm closed, so
                                        // pages never run at the same time.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                更新数据();
                                            }
                                        });
                                    }
                                }).start();
                            }else{
                                //自动重试
                                skip--;
                                更新数据();
                            }
                        }
                    });
                }else{
                    // The dialog is closed only here and in onError, so it stays up across all
                    // pages.
                    SelectDialogUtil.dismissDialog();
                    Myapp.showTop(getString(R.string.更新完成));

                }
            }
            // Any query error stops the loop; rows already written keep their new ranks.
            public void onError(Throwable throwable) {
                SelectDialogUtil.dismissDialog();
                Myapp.showTop(getString(R.string.错误)+":"+throwable.getLocalizedMessage());
            }
            public void onComplete() {
                System.out.print("完成");
            }
        });



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_update, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id==android.R.id.home){
            finish();
        }
        else if (id == R.id.gridview) {
        }else if(id==R.id.action_refresh){
            // A manual refresh skips the DateUtils interval and always starts again from page 0.
            SelectDialogUtil.创建进度框_下载(RanksActivity.this,getString(R.string.刷新),getString(R.string.请等待刷新数据完成)+","+getString(R.string.需要数十秒),false);
            initLoop();
            更新数据();
        }

        return super.onOptionsItemSelected(item);
    }
}
