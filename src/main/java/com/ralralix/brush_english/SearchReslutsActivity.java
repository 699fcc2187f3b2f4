/*
 * Shows Realm search results for a key passed in the intent, lets the user filter them by segment,
 * and offers actions for each item. initData replaces the shared rs query and its change listener.
 * ResultsAdapter reads rs directly, so every replacement is followed by notifyDataSetChanged.
 * Tapping a folder opens its brush list; tapping anything else opens an options dialog whose
 * choice is matched by label text and acts on ctObject. Submitting a new search records it as
 * history and reloads the first segment.
 */
package com.ralralix.brush_english;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.CallBack.StringCallBack;
import com.ralralix.brush_english.Object.SearchObject;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.LinkUtil;
import com.ralralix.brush_english.Util.ListUtil;
import com.ralralix.brush_english.Util.QrcodeUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.UserWorkUtil;
import com.ralralix.brush_english.ui.Datas;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

public class SearchReslutsActivity extends AppCompatActivity {
    ListView listView;
    TextView textView;
    SegmentedGroup segmentedControl;
    RadioButton radioButton1, radioButton2, radioButton3;
    BaseAdapter adapter;
    SearchView sv;
    Intent intent;
    AdView adView;
    /**
     * Kept so onDestroy can detach the same listener from the user settings object.
     */
    RealmChangeListener<RealmModel> vipListener;

    /**
     * Current search text; the segment listener reuses it, and a submitted query overwrites it.
     */
    String key;

    /**
     * Live results for the current key and segment; initData replaces it, and the adapter and the
     * item click handler read it.
     */
    RealmResults<SourceObject> rs;


    /**
     * Last tapped item; the options dialog reads and modifies it, and so does the download
     * progress code, through the activity.
     */
    SourceObject ctObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.搜索结果));

        setContentView(R.layout.activity_search_resluts);

        TextView tx = findViewById(R.id.textview_savepath);
        tx.setText(getString(R.string.保存路径) + ":" + Myapp.创建默认保存文件夹);


        listView = findViewById(R.id.listview);
        segmentedControl = findViewById(R.id.segmented);
        radioButton1 = findViewById(R.id.button1);
        radioButton2 = findViewById(R.id.button2);
        radioButton3 = findViewById(R.id.button3);
        textView = findViewById(R.id.textview);

        segmentedControl.setTintColor(getResources().getColor(R.color.currentStyle));

        // Checking the first segment before its listener is attached triggers no reload;
        // initData(key, 0) below loads that segment explicitly.
        radioButton1.setChecked(true);


        intent = getIntent();

        // A missing extra becomes an empty string, which sends initData to its fixed-pattern
        // branch.
        key = intent.getStringExtra("key") == null ? "" : intent.getStringExtra("key");

        // initData runs before initListView so rs already exists when the adapter is attached and
        // asks for its count.
        initData(key, 0);
        initListView();

        segmentedControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("点击了.....");
                // Segments button1 to button3 map to initData tags 0, 1 and 2.
                if (checkedId == R.id.button1) {
                    initData(key, 0);
                } else if (checkedId == R.id.button2) {
                    initData(key, 1);
                } else if (checkedId == R.id.button3) {
                    initData(key, 2);
                }
                // The adapter reads rs afresh, so it must be told once rs has been replaced.
                adapter.notifyDataSetChanged();

            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Only hides the banner when VIP turns on; a later loss of VIP does not show it again.
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                if (Myapp.userSettingObject.realmGet$isVip()) {
                    adView.setVisibility(View.GONE);
                }
            }
        });

        // The change listener fires only on later changes, so the current VIP state is checked
        // once here.
        if (Myapp.userSettingObject.realmGet$isVip()) {
            adView.setVisibility(View.GONE);
        }


    }

    public void initData(String key, int tag) {

        // Detaching the old listeners first keeps a discarded query from still calling
        // notifyDataSetChanged.
        if (rs != null) rs.removeAllChangeListeners();

        // With no key, the user-key branches are skipped and a fixed literal substring is searched
        // instead.
        if (key.isEmpty()) {
            rs = Myapp.realm.where(SourceObject.class).contains("nameTitle", "%%&&&##@$%&&*&^%$#$%").findAll();
        } else {
            // Tag 0 searches all items, 1 only items tagged 笔刷, and 2 only items tagged 文件夹, each
            // by case-insensitive substring of nameTitle. Any other tag keeps the previous rs.
            if (tag == 0) {

                rs = Myapp.realm.where(SourceObject.class)
                        .contains("nameTitle", key, Case.INSENSITIVE)
                        .findAll();

            } else if (tag == 1) {

                rs = Myapp.realm.where(SourceObject.class).equalTo("tag", "笔刷")
                        .contains("nameTitle", key, Case.INSENSITIVE)
                        .findAll();

            } else if (tag == 2) {

                rs = Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹")
                        .contains("nameTitle", key, Case.INSENSITIVE)
                        .findAll();
            }
        }

        // Any later Realm write that touches these results, such as the download marking ctObject,
        // redraws the list.
        rs.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(RealmResults<SourceObject> element) {
                adapter.notifyDataSetChanged();
            }
        });

        // The count is taken once per query, so later changes to rs leave this label as it was.
        textView.setText(getString(R.string.搜索结果) + "(" + rs.size() + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Myapp.userSettingObject.removeChangeListener(vipListener);

        // rs is non-null here because onCreate runs initData before the activity can be destroyed.
        rs.removeAllChangeListeners();
    }

    //适配控件数据
    public void initListView() {
        adapter = new ResultsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to rs because the adapter's count and rows come from it.
                ctObject = rs.get(position);
                System.out.println(ctObject.tag);

                if (ctObject.tag.equals("文件夹")) {
                    // Datas.ctObject hands the folder to BrushListActivity instead of an intent
                    // extra.
                    Datas.ctObject = ctObject;
                    Intent intent = new Intent();
                    intent.setClass(SearchReslutsActivity.this, BrushListActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    ctObject = rs.get(position);

                    // Six base options, with extras appended below. A brushset item, for example,
                    // ends with eight: the six, 拆解笔刷组 and 来源.
                    String[] sArray = {
                            getString(R.string.下载),
                            getString(R.string.iPad扫码下载),
                            getString(R.string.添加到收藏夹),
                            getString(R.string.分享链接),
                            getString(R.string.分享文件),
                            getString(R.string.去广告)};

                    ArrayList<String> selectArray = ListUtil.string方括号ToArrayList(sArray);

                    if (ctObject.endStr.equals("brushset")) {
                        selectArray.add(getString(R.string.拆解笔刷组));
                        sArray = ListUtil.arrayListToString方括号(selectArray);
                    }
                    if (ctObject.endStr.equals("brush")) {
                        selectArray.add(getString(R.string.找相似笔刷));
                        sArray = ListUtil.arrayListToString方括号(selectArray);
                    }
                    // This test uses endStr, not tag, so brush and brushset items also get the
                    // source option.
                    if (!ctObject.endStr.equals("文件夹")) {
                        selectArray.add(getString(R.string.来源));
                        sArray = ListUtil.arrayListToString方括号(selectArray);
                    }

                    // A final copy is needed because sArray is reassigned above, and the anonymous
                    // callback can only capture effectively final locals.
                    String[] finalSArray = sArray;

                    SelectDialogUtil.创建中心选择(SearchReslutsActivity.this, sArray, new IntCallBack() {
                        @Override
                        public void callBack(int value) {
                            // The chosen label text, not its index, selects the action, so
                            // appended options work whatever their position.
                            String v = finalSArray[value];

                            if (v.equals(getString(R.string.下载))) {

                                // UserWorkUtil.下载 reports a string, which is shown after the save
                                // path label and passed to the share dialog.
                                UserWorkUtil.下载(SearchReslutsActivity.this, ctObject, new StringCallBack() {
                                    @Override
                                    public void callBack(String string) {
                                        AlertDialogUtil.show分享文件(SearchReslutsActivity.this, getString(R.string.保存路径) + ":" + string, string, new BooleanCallBack() {
                                            @Override
                                            public void callBack(boolean bValue) {

                                            }
                                        });
                                    }
                                });

                            } else if (v.equals(getString(R.string.iPad扫码下载))) {

                                // Encodes the item's link from LinkUtil.getLink into a 300 by 300
                                // QR code bitmap and shows it in a preview dialog.
                                Bitmap bm = QrcodeUtil.创建二维码(LinkUtil.getLink(ctObject), 300, 300);
                                AlertDialogUtil.预览图片(SearchReslutsActivity.this, getString(R.string.iPad用户扫码安装笔刷), getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷), bm, new ActionCallBack() {
                                    @Override
                                    public void callBack() {

                                    }
                                });
                                // The ranking update goes to the item's first owner.
                                LeanCloudUtil.uppRanking(ctObject.owners.get(0));

                            } else if (v.equals(getString(R.string.添加到收藏夹))) {


                                // ctObject is a managed Realm object, so the favorite flag and
                                // date are written inside a transaction, before the remote calls.
                                Myapp.realm.beginTransaction();
                                ctObject.isFavorites = true;
                                ctObject.favoritesDate = new Date();
                                Myapp.realm.commitTransaction();

                                Myapp.showTop(getString(R.string.已加入到收藏夹));

                                LeanCloudUtil.addFavorites(ctObject.objectId);
                                LeanCloudUtil.uppRanking(ctObject.owners.get(0));

                            } else if (v.equals(getString(R.string.分享链接))) {

                                String text = LinkUtil.getLink(ctObject);

                                // A blank line separates the note from the link.
                                text = text + "\n\n" + getString(R.string.如果是在Facebook或者twitter_请在外部浏览器打开链接);

                                ShareUtil.分享文本(SearchReslutsActivity.this, text);

                            } else if (v.equals(getString(R.string.分享文件))) {

                                UserWorkUtil.分享文件(SearchReslutsActivity.this, ctObject);
                            } else if (v.equals(getString(R.string.拆解笔刷组))) {

                                // Finds the item whose chaijieId equals this brush set's objectId,
                                // then opens the 笔刷-category folder named after that item's first
                                // owner.
                                SourceObject groupObject = Myapp.realm.where(SourceObject.class).equalTo("chaijieId", ctObject.objectId).findFirst();

                                if (groupObject != null) {
                                    if (groupObject.owners.size() > 0) {

                                        String groupName = groupObject.owners.get(0).nameTitle;

                                        Datas.ctObject = Myapp.realm.where(SourceObject.class).equalTo("tag", "文件夹").equalTo("category", "笔刷").equalTo("nameTitle", groupName).findFirst();
                                        // If the owner is missing or no such folder exists,
                                        // nothing opens and no message is shown; only a missing
                                        // split item shows one.
                                        if (Datas.ctObject != null) {
                                            Intent intent = new Intent();
                                            intent.setClass(SearchReslutsActivity.this, BrushListActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    Myapp.showTop(getString(R.string.拆解笔刷组));
                                }

                            } else if (v.equals(getString(R.string.找相似笔刷))) {

                                // Only items with a non-empty hash are passed on to
                                // SameBrushActivity.
                                if (!ctObject.hash.isEmpty()) {
                                    Datas.ctObject = ctObject;
                                    Intent intent = new Intent();
                                    intent.setClass(SearchReslutsActivity.this, SameBrushActivity.class);
                                    startActivity(intent);
                                } else {
                                    Myapp.showTop(getString(R.string.这个笔刷组暂时不能拆开_请换一个));
                                }

                            } else if (v.equals(getString(R.string.来源))) {

                                // Opens the first owner as a folder; an item with no owner has
                                // none to open.
                                if (ctObject.owners.size() > 0) {
                                    // As with folder taps, the target is handed over through the
                                    // static Datas.ctObject.
                                    Datas.ctObject = ctObject.owners.get(0);

                                    Intent intent = new Intent();
                                    intent.setClass(SearchReslutsActivity.this, BrushListActivity.class);
                                    startActivity(intent);
                                }


                            } else if (v.equals(getString(R.string.去广告))) {
                                UserWorkUtil.会员(SearchReslutsActivity.this);

                            }

                        }
                    });

                    // Counted once per non-folder tap, after the options dialog is created. The
                    // interstitial shows only when the returned count is a multiple of four, for
                    // example on 4, 8 and 12.
                    if (Myapp.addAdLoadCount() % 4 == 0) {
                        InterstitialAdManager1.show(SearchReslutsActivity.this, new ActionCallBack() {
                            @Override
                            public void callBack() {

                            }
                        });
                    }
                }
            }
        });


        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
        // while the keyboard is hidden.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                关闭键盘();//关闭键盘
                return false;
            }
        });
    }

    public void toResluts(String key) {

        // A stored key equal to this one is bumped to the top; otherwise the key is inserted.
        RealmResults<SearchObject> result = Myapp.realm.where(SearchObject.class).equalTo("key", key)
                .findAll().sort("sortDate", Sort.DESCENDING);

        // A new key is inserted as a copy of an unmanaged object. For an existing key, matches are
        // sorted newest first and only the first one's sortDate is refreshed.
        if (result.size() == 0) {
            SearchObject searchObject = new SearchObject();
            searchObject.key = key;
            Myapp.realm.beginTransaction();
            Myapp.realm.insert(searchObject);
            Myapp.realm.commitTransaction();


        } else {
            SearchObject searchObject = result.first();
            Myapp.realm.beginTransaction();
            searchObject.sortDate = new Date();
            Myapp.realm.commitTransaction();
        }

        // If another segment was selected, checking button1 also fires the segment listener, so
        // the first-segment query may run twice.
        radioButton1.setChecked(true);
        initData(key, 0);
        adapter.notifyDataSetChanged();
    }


    public void 关闭键盘() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (im.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    im.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_searchview, menu);
        MenuItem searchViewMenuItem = menu
                .findItem(R.id.searchview);

        sv = (SearchView) searchViewMenuItem
                .getActionView();

        // The text listener is attached after setQuery, so this prefill does not reach
        // onQueryTextSubmit below.
        sv.setQuery(key, true);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("query---");
                // The query is trimmed and lowercased before storage and search, so "  Pencil "
                // becomes "pencil". Matching is case-insensitive, so lowercasing changes only the
                // stored history key.
                key = query.trim().toLowerCase();
                toResluts(key);
                // Returning false lets the SearchView apply its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("newText---");
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate closes this screen; every item still reaches the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);


    }
}
