/*
 * Shows brush records ranked by a stored similarity score and runs the search that fills that
 * score. initData loads up to 300 rows into rs, which SameBrushAdapter reads directly, and tapping
 * a row opens an action menu built for that record's file type. The find-similar action compares
 * the chosen brush's hash with every hashed brush on a worker thread, writing each match count
 * into sameCount. The handler then reloads rs on the main thread. calculationBool carries a cancel
 * request from the progress dialog to the worker, and Datas.ctObject hands records to other
 * screens and, on first resume, starts a search.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.CallBack.StringCallBack;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.LinkUtil;
import com.ralralix.brush_english.Util.ListUtil;
import com.ralralix.brush_english.Util.PercentUtil;
import com.ralralix.brush_english.Util.QrcodeUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.UserWorkUtil;
import com.ralralix.brush_english.ui.Datas;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

public class SameBrushActivity extends AppCompatActivity {

    ListView listView;
    BaseAdapter adapter;
    /**
     * Record of the row last tapped; every menu action works on it.
     */
    SourceObject ctObject;
    /**
     * Shared with SameBrushAdapter, which reads its size and rows by index, so after refilling it
     * the adapter must be notified.
     */
    ArrayList<SourceObject> rs = new ArrayList<>();

    /**
     * Lets onResume start a search from Datas.ctObject only on the first resume, not on returns
     * from other screens.
     */
    boolean first = true;
    int loopIndex = 0;
    /**
     * Written on the main thread by the dialog's cancel callback and read by the worker thread on
     * each pass, hence volatile.
     */
    volatile boolean calculationBool = true;
    AdView adView;
    /**
     * Kept so onDestroy can remove the same listener instance it registered.
     */
    RealmChangeListener<RealmModel> vipListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.找相似笔刷));
        setContentView(R.layout.activity_same_brush);
        ((TextView)findViewById(R.id.textview_savepath)).setText(getString(R.string.保存路径) + ":" + Myapp.创建默认保存文件夹);
        listView = findViewById(R.id.listview);
        initData();
        initListView();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Hides the banner once the VIP flag turns true; nothing here shows it again if the flag
        // later turns false.
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel realmModel) {
                if (Myapp.userSettingObject.realmGet$isVip()){
                    adView.setVisibility(View.GONE);
                }
            }
        });
        // The listener fires only on later changes, so the current VIP state is checked once here.
        if (Myapp.userSettingObject.realmGet$isVip()){
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Myapp.userSettingObject.removeChangeListener(vipListener);
    }

    public void initData() {
        rs.clear();

        // Only rows with sameCount above -1 appear; a search sets every hashed brush to -1 and
        // then scores only those it reaches whose hash length matches the key. Sorting descending
        // puts the closest matches first.
        RealmResults<SourceObject> re = Myapp.realm.where(SourceObject.class).equalTo("tag", "笔刷").greaterThan("sameCount", -1).findAll().sort("sameCount", Sort.DESCENDING);
        // Caps the list at 300 rows; with 1,250 results only the first 300 (highest scores) are
        // copied.
        if (re.size() > 300) {
            for (SourceObject o : re.subList(0, 300)) {
                rs.add(o);
            }
        } else {
            for (SourceObject o : re) {
                rs.add(o);
            }
        }

    }

    public void initListView() {
        adapter = new SameBrushAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps straight to rs because the adapter draws row i from rs.get(i).
                ctObject = rs.get(i);
                String[] ss = new String[]{
                        getString(R.string.下载),
                        getString(R.string.iPad扫码下载),
                        getString(R.string.添加到收藏夹),
                        getString(R.string.分享链接),
                        getString(R.string.分享文件),
                        getString(R.string.去广告)
                };
                // The base menu is turned into a list so type-specific entries can be appended,
                // then converted back into an array.
                ArrayList<String> list = ListUtil.string方括号ToArrayList(ss);

                // A brush set gets the split entry, a single brush gets find-similar, and every
                // type except a folder gets the source entry.
                if (ctObject.endStr.equals("brushset")) {
                    list.add(getString(R.string.拆解笔刷组));
                    ss = ListUtil.arrayListToString方括号(list);
                }

                if (ctObject.endStr.equals("brush")) {
                    list.add(getString(R.string.找相似笔刷));
                    ss = ListUtil.arrayListToString方括号(list);
                }

                if (!ctObject.endStr.equals("文件夹")) {
                    list.add(getString(R.string.来源));
                    ss = ListUtil.arrayListToString方括号(list);
                }

                // The selection callback only gets an index, so it looks the label up in this
                // array and dispatches by comparing label text.
                final String[] items = ss;
                SelectDialogUtil.创建中心选择(SameBrushActivity.this, ss, new IntCallBack() {
                    @Override
                    public void callBack(int p) {
                        String name = items[p];
                        if (name.equals(getString(R.string.下载))) {
                            UserWorkUtil.下载(SameBrushActivity.this,ctObject,new StringCallBack() {
                                @Override
                                public void callBack(String value) {
                                    AlertDialogUtil.show分享文件(SameBrushActivity.this, getString(R.string.保存路径) + ":" + value, value, new BooleanCallBack() {
                                        @Override
                                        public void callBack(boolean bool) {

                                        }
                                    });
                                }
                            });
                        } else if (name.equals(getString(R.string.iPad扫码下载))) {
                            Bitmap bitmap = QrcodeUtil.创建二维码(LinkUtil.getLink(ctObject), 300, 300);
                            AlertDialogUtil.预览图片(SameBrushActivity.this, getString(R.string.iPad用户扫码安装笔刷), getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷), bitmap, new ActionCallBack() {
                                @Override
                                public void callBack() {

                                }
                            });
                        } else if (name.equals(getString(R.string.添加到收藏夹))) {
                            // Realm allows changes to a managed object only inside a write
                            // transaction.
                            Myapp.realm.beginTransaction();
                            ctObject.isFavorites = true;
                            ctObject.favoritesDate = new Date();
                            Myapp.realm.commitTransaction();
                        } else if (name.equals(getString(R.string.分享链接))) {
                            String link = LinkUtil.getLink(ctObject);
                            String text = link + "\n\n" + getString(R.string.如果是在Facebook或者twitter_请在外部浏览器打开链接);
                            ShareUtil.分享文本(SameBrushActivity.this, text);
                        } else if (name.equals(getString(R.string.分享文件))) {
                            UserWorkUtil.分享文件(SameBrushActivity.this,ctObject);
                        } else if (name.equals(getString(R.string.拆解笔刷组))) {
                            // Finds the record whose chaijieId equals this set's objectId, then
                            // the brush folder named after that record's first owner.
                            // BrushListActivity opens only when both exist; a missing owner or
                            // folder does nothing.
                            SourceObject so = Myapp.realm.where(SourceObject.class).equalTo("chaijieId", ctObject.objectId).findFirst();
                            if (so != null) {
                                if (so.owners.size() > 0) {
                                    String nameTitle = so.owners.get(0).nameTitle;
                                    // BrushListActivity reads its subject from this static field,
                                    // so it must be set before startActivity.
                                    Datas.ctObject = Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").equalTo("category", "笔刷").equalTo("nameTitle", nameTitle).findFirst();
                                    if (Datas.ctObject != null) {
                                        Intent intent = new Intent();
                                        intent.setClass(SameBrushActivity.this, BrushListActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                Myapp.showTop(getString(R.string.这个笔刷组暂时不能拆开_请换一个));
                            }
                        } else if (name.equals(getString(R.string.找相似笔刷))) {
                            // An empty hash cannot be compared, so the search is refused with a
                            // message.
                            if (!ctObject.hash.isEmpty()) {
                                计算查找(ctObject);
                            } else {
                                Myapp.showTop(getString(R.string.这个笔刷不能计算_请换一个));
                            }
                        } else if (name.equals(getString(R.string.来源))) {
                            Intent intent = new Intent();
                            intent.setClass(SameBrushActivity.this, BrushListActivity.class);
                            // Passed to BrushListActivity through Datas.ctObject. A brush with no
                            // owner has no source to open.
                            if (ctObject.owners.size() > 0) {
                                Datas.ctObject = ctObject.owners.get(0);
                                startActivity(intent);
                            }
                        }
                    }
                });
                // 插页广告
                InterstitialAdManager1.show(SameBrushActivity.this, new ActionCallBack() {
                    @Override
                    public void callBack() {

                    }
                });
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On first resume only, a record left in Datas.ctObject by another screen starts a search
        // on it straight away.
        if (first) {
            if (Datas.ctObject != null) {
                计算查找(Datas.ctObject);
            }
        }
        first = false;
    }

    public void 计算查找(SourceObject so) {
        AlertDialogUtil.show提示含有取消(this, getString(R.string.下载期间不要锁屏_不要切换本应用), getString(R.string.你要查找相似笔刷吗) + ":" + so.nameTitle + "? " + getString(R.string.需要一些时间), new BooleanCallBack() {
            @Override
            public void callBack(boolean bool) {
                // Only a confirmed dialog starts the search; cancelling does nothing.
                if (bool) {
                    // The key is read on the main thread before the worker starts and compared
                    // against each candidate's hash.
                    final String key = so.hash;
                    // Cleared to true so a cancel from an earlier run does not stop this one at
                    // its first row.
                    calculationBool = true;
                    SelectDialogUtil.创建进度框_正方形2(SameBrushActivity.this, getString(R.string.开始计算), false, new ActionCallBack() {
                        @Override
                        public void callBack() {
                            // Only sets the flag; the worker sees it after finishing its current
                            // row.
                            calculationBool = false;
                        }
                    });
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Realm objects belong to the thread that loaded them, so the worker
                            // opens its own instance and closes it when done.
                            Realm realm = Myapp.getBackGroudRealm();
                            // Candidates are single brushes, extension "brush", that have a
                            // non-empty hash.
                            RealmResults<SourceObject> results = realm.where(SourceObject.class)
                                    .equalTo("tag", "笔刷")
                                    .equalTo("endStr", "brush")
                                    .notEqualTo("hash", "")
                                    .findAll();
                            // Resetting all scores to -1 in a separate transaction clears results
                            // of earlier searches; rows skipped by a length mismatch or a cancel
                            // keep -1 and initData filters them out.
                            realm.beginTransaction();
                            results.setInt("sameCount", -1);
                            realm.commitTransaction();
                            int allCount = results.size();
                            // One transaction spans the loop and is committed once, so a cancelled
                            // run still saves the counts already written.
                            realm.beginTransaction();
                            for (int i = 0;i<results.size();i++){
                                SourceObject s = results.get(i);
                                int count = getSameCount(key, s.hash);
                                // A -1 from getSameCount means the hash lengths differ; the row
                                // keeps the -1 set above.
                                if (count != -1) {
                                    s.sameCount = count;
                                }
                                // The anonymous Runnable needs an effectively final copy of the
                                // loop index.
                                final int finalI = i;
                                // Progress dialog updates must run on the main thread, so each row
                                // posts one.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SelectDialogUtil.发送进度消息(SameBrushActivity.this, getString(R.string.搜索进度) + ":" + PercentUtil.numberFormat(finalI, allCount, 0) + "," + getString(R.string.下载期间不要锁屏_不要切换本应用));
                                        System.out.println(getString(R.string.剩余) + ":" + (allCount - finalI));
                                    }
                                });

                                // Checked after the row is scored, so at least one row is
                                // processed even when cancel came early.
                                if (!calculationBool) {
                                    break;
                                }
                            }
                            realm.commitTransaction();
                            realm.close();
                            // Tells the main-thread handler that results are committed and the
                            // list can be reloaded.
                            handler.sendEmptyMessage(0);

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Counts positions where both strings hold the same character, a positional similarity score.
     * "abcd" against "abxd" gives 3; "abc" against "abcd" gives -1 because lengths differ. For
     * equal lengths the result runs from 0 to that length, and a hash compared with itself scores
     * its full length.
     */
    public int getSameCount(String str1, String str2) {
        char[] cs1 = str1.toCharArray();
        char[] cs2 = str2.toCharArray();
        if (cs1.length != cs2.length) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < cs1.length; i++) {
            if (cs1[i] == cs2[i]) {
                count++;
            }
        }
        return count;
    }
    /**
     * Created as a field while the activity is built on the main thread, so messages are handled
     * on the main looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Waits 3 s before dismissing the progress dialog and reloading, leaving the last
            // progress message visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Myapp.showTop(getString(R.string.计算完成));
                    SelectDialogUtil.dismissDialog();
                    // rs is rebuilt from the new scores; the adapter only redraws after
                    // notifyDataSetChanged.
                    initData();
                    adapter.notifyDataSetChanged();
                }
            }, 3000);
            return false;
        }
    });




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up button, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
