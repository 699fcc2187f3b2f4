/*
 * Shows cached daily-update records in a grid, newest first, and refreshes that cache from the
 * LeanCloud class "NewsObject". onCreate builds the Realm query and starts a refresh through
 * initData, then binds the grid through initListView. A Realm change listener on the results
 * redraws the grid as rows are written. A refresh first resets the paging counters with initLoop.
 * 更新数据 then fetches 1000 records per page, writes unseen ones on a worker thread, and calls itself
 * again on the UI thread until an empty page arrives, sharing skip and lastCount across those
 * calls.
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
import com.ralralix.brush_english.Object.DailyUpdateObject;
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

import java.util.Date;
import java.util.List;

public class DailyUpdateActivity extends AppCompatActivity {
    
    /**
     * Cached records sorted by createDate, newest first; the adapter reads it directly, and its
     * change listener refreshes the grid whenever a background write commits.
     */
    RealmResults<DailyUpdateObject> rs;
    GridView gridView;
    BaseAdapter adapter;
    AdView adView;
    RealmChangeListener<RealmModel> vipListener;
    TextView textView;
  
  int loopIndex = 0;
   /**
    * Index of the next page 更新数据 will request; it is incremented as soon as a query is built, so
    * while a page is handled it already points one page further on.
    */
   int skip = 0;
   /**
    * Number of cloud records processed in the current refresh, counted whether or not they were
    * inserted; it only feeds the remaining-count text.
    */
   int lastCount = 0;
   
    SourceObject ctObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.每日更新));
        
        setContentView(R.layout.activity_daily_update);
        
        gridView = findViewById(R.id.gridview);
        textView = findViewById(R.id.textview);
        
        textView.setText(getString(R.string.最后刷新的笔刷));
        
        initData();
        
        initListView();
       
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
       // Hides the banner once the user setting turns VIP, and never shows it again. The direct
       // check below covers a user who is already VIP, since this listener fires only on later
       // changes.
       Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
           @Override
           public void onChange(RealmModel t) {
               if(Myapp.userSettingObject.realmGet$isVip())
               adView.setVisibility(View.GONE);
           }
       });
       if(Myapp.userSettingObject.realmGet$isVip())
               adView.setVisibility(View.GONE);
        
    }
    public void  initData(){
        rs = Myapp.realm.where(DailyUpdateObject.class).findAll().sort("createDate", Sort.DESCENDING);
        // The listener uses adapter, which initListView assigns after initData returns; Realm
        // delivers change notifications later through the looper, so the adapter exists by then.
        rs.addChangeListener(new RealmChangeListener<RealmResults<DailyUpdateObject>>() {
            @Override
            public void onChange(RealmResults<DailyUpdateObject> t) {
                
                adapter.notifyDataSetChanged();
            }
        });
        
        // With more than 30 cached rows, the refresh is handed to DateUtils as a callback under
        // the key "Daily update". With 30 or fewer it runs at once, and that key is then passed to
        // the other DateUtils call.
        if(rs.size() > 30){
            
            DateUtils.间隔几天执行一次("Daily update", 1, new ActionCallBack() {
                @Override
                public void callBack() {
                    
                    SelectDialogUtil.创建进度框_下载(DailyUpdateActivity.this
                    ,getString(R.string.刷新)
                    ,getString(R.string.请等待刷新数据完成)
                    ,false);
                    
                    // Counters are reset before the first page so paging starts at offset 0.
                    initLoop();
                    
                    更新数据();
                }
            });
            
        }else{
            
            SelectDialogUtil.创建进度框_下载(DailyUpdateActivity.this
                    ,getString(R.string.刷新)
                    ,getString(R.string.请等待刷新数据完成)
                    ,false);
            
            initLoop();
            
            更新数据();
            DateUtils.间隔几天执行一次_设置先执行一次("Daily update");
        }
       
        
        System.out.println("Daily update长度:" + rs.size());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so they stop touching this activity's views after it is
        // destroyed.
        Myapp.userSettingObject.removeChangeListener(vipListener);
        rs.removeAllChangeListeners();
    }
    
    public void  initListView(){
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Rows come straight from rs. getItem and getItemId return placeholders because
                // the click handler also reads rs by position.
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
                
                DailyUpdateObject d1 = rs.get(i);
                
                View v = getLayoutInflater().inflate(R.layout.gridview_daily_update_item,null);
                ImageView imageView = v.findViewById(R.id.imageview);
                TextView textView = v.findViewById(R.id.textview);
                TextView textView_in_left = v.findViewById(R.id.textview_top_left);
                
                
                textView.setText(d1.nameTitle);
                // The date label is built by DateUtils from createDate in milliseconds.
                textView_in_left.setText(DateUtils.格式化或今天或昨天_年月日(d1.createDate.getTime()));
               
                Glide.with(DailyUpdateActivity.this)
                    .load(d1.imageUrl)
                   .placeholder(R.drawable.icon_background)
                   .into(imageView);
                
                return v;
            }
        };
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               
               Intent intent1= new Intent();
                // The tapped record is passed through the static field Datas.dailyUpdateObject,
                // not through intent extras.
                Datas.dailyUpdateObject=  rs.get(i);
               
                intent1.setClass(DailyUpdateActivity.this, DailyUpDateListActivity.class);
                
                startActivityForResult(intent1, 1000);
               
            }
            
        });
    }
    
   
    /**
     * Resets the paging state before a new refresh. Without it, skip would continue past the last
     * page of the previous run and lastCount would keep growing.
     */
    public void initLoop(){
          loopIndex=0;
           skip = 0;
          lastCount=0;
    }
    // Loads one page of cloud records, stores new ones locally, then requests the next page until a page is empty.
    public void 更新数据(){
        
        int limit = 1000;
       
        final AVQuery<AVObject> query = new AVQuery<>("NewsObject");
        query.limit(limit);
        // The offset is skip times 1000. The first call asks for records 0 to 999 and leaves skip
        // at 1; the next call starts at 1000.
        query.skip(skip*limit);
        skip += 1;
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
               
            }

            @Override
            public void onNext(final List<AVObject> objects) {
                System.out.println("云端Daily update长度:" + objects.size());
                
                   if(objects.size()>0){
                    
                    // The total from LeanCloudUtil.getQueryCount is used only to show how many
                    // records remain.
                    LeanCloudUtil.getQueryCount(query,new IntCallBack(){
                        @Override
                    public void callBack(final int allCout) {
                        // Only a non-negative total stores this page. Otherwise the same page is
                        // requested again.
                        if(allCout >=0){
                        // The page is written off the UI thread. The Realm is opened inside this
                        // thread because a Realm instance belongs to the thread that opened it,
                        // and it is closed after the page.
                        new Thread(new Runnable(){
                                @Override
                                public void run() {

                                    Realm realm_thread = Myapp.getBackGroudRealm();
                                    
                                    for(int i=0;i<objects.size();i++){
                                        // The count rises before the duplicate check, so records
                                        // already cached still lower the remaining figure.
                                        // Example: with a total of 2500, after a first page of
                                        // 1000 the dialog shows 1500.
                                        lastCount += 1;
                                        
                                        AVObject t = objects.get(i);
                                        
                                        String objectId = t.getObjectId();
                                        
                                        String nameTitle ="";
                                        // A missing English title is stored as an empty string.
                                        if(t.getString("title_eng")==null){
                                            nameTitle ="";
                                        }else{
                                            nameTitle = t.getString("title_eng");
                                        }
                                        
                                        final  Date createDate = t.getCreatedAt();
                                        
                                        AVFile avfile  = t.getAVFile("imagedata");
                                        AVFile avfile_zip = t.getAVFile("data");
                                       
                                        String imageUrl ="";
                                        // The image URL stays an empty string when the file or its
                                        // URL is absent.
                                        if(avfile !=null &&avfile.getUrl()!= null){
                                            imageUrl = avfile.getUrl();
                                        }
                                        
                                        String nameLow = "";
                                        String endStr="";
                                        String url="";
                                        if(avfile_zip != null){
                                            
                                            if(avfile_zip.getUrl()!= null){
                                                url = avfile_zip.getUrl();
                                            }
                                            String name = avfile_zip.getName();
                                            
                                            // The split is on a literal dot. For a name like
                                            // a.b.zip, nameLow is a and endStr is zip; a name with
                                            // no dot puts the whole name in both.
                                            String[] ss= name.split("\\.");
                                            
                                            nameLow = ss[0];
                                            endStr = ss[ss.length-1];
                                            
                                        }
                                        
                                       
                                       realm_thread.where(DailyUpdateObject.class).findAll();
                                      RealmResults<DailyUpdateObject> r1 =  realm_thread.where(DailyUpdateObject.class)
                                          .equalTo("objectId", objectId)
                                          .findAll();
                                      
                                      // Records are keyed by objectId. One already stored is left
                                      // unchanged rather than updated, so repeating a refresh adds
                                      // only new records.
                                      if(r1.size() <=0){
                                          DailyUpdateObject dp = new DailyUpdateObject();
                                              dp.objectId = objectId;
                                              dp.nameTitle = nameTitle;
                                              dp.nameTitle_low = nameLow;
                                              dp.imageUrl = imageUrl;
                                              dp.endStr = endStr;
                                              dp.url = url;
                                              dp.createDate = createDate;
                                          
                                            // Each new record is committed in its own transaction,
                                            // so the grid's listener can pick up rows while the
                                            // page is still being written.
                                            realm_thread.beginTransaction();
                                            realm_thread.insert(dp);
                                             realm_thread.commitTransaction();
                                      }
                                      
                                              // The progress text is posted to the UI thread
                                              // because the dialog is a view and must be updated
                                              // there.
                                              final String infos =getString(R.string.剩余) +": "+(allCout - lastCount) + " "+getString(R.string.条数)+","+getString(R.string.下载期间不要锁屏_不要切换本应用);
                                            
                                            
                                            runOnUiThread(new Runnable(){
                                                    @Override
                                                    public void run() {
                                                        SelectDialogUtil.发送进度消息(
                                                            DailyUpdateActivity.this
                                                            ,infos);
                                                    }
                                                });
                                    
                                    }
                                     
                                     realm_thread.close();
                                     
                                    
                                    // The next page is requested on the UI thread only after the
                                    // whole page is written and the Realm is closed, so pages are
                                    // handled one at a time.
                                    runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                更新数据();
                                            }
                                        
                                        });
                                }
                                
                                
                                }).start();
                        }else{
                            // Example: the page at offset 1000 left skip at 2. Dropping it to 1
                            // makes the recursive call build its offset from 1 again, which is
                            // 1000.
                            skip -= 1;
                            更新数据();
                        }
                    }
                    });
                    
                }else{
                    
                    // An empty page ends the chain: the progress dialog closes and the completion
                    // message is shown.
                    SelectDialogUtil.dismissDialog();
                   Myapp.showTop(getString(R.string.更新完成)); 
               }
                
            }

            @Override
            public void onError(Throwable e) {
               // A failed query closes the dialog and stops the chain. skip stays advanced until
               // the next refresh resets it through initLoop.
               SelectDialogUtil.dismissDialog();
               Myapp.showTop(getString(R.string.错误)+":"+ e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
                // Only logs; the chain ends in onNext or onError instead.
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
        // Handle item selection

        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                finish();
                break;

            case R.id.gridview:

                break;
            // A manual refresh runs whatever the number of cached rows, then passes the "Daily
            // update" key to DateUtils just as the first run with few rows does.
            case R.id.action_refresh:
                
                SelectDialogUtil.创建进度框_下载(
                   this
                   ,getString(R.string.刷新)
                   ,getString(R.string.请等待数据加载完成)+","+getString(R.string.需要数十秒) ,false);
                
                initLoop();
                                
                更新数据();
                
                
                DateUtils.间隔几天执行一次_设置先执行一次("Daily update");
        
        break;
        }

        return super.onOptionsItemSelected(item);
    }




}
