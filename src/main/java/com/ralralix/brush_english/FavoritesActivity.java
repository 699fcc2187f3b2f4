/*
 * Shows the records marked as favorites in the local Realm database in a list, and lets the user
 * act on each one. A segmented control picks a filter: all favorites, or those tagged "笔刷" or
 * "文件夹". The live query result is kept in one field that the adapter, the click handler and the
 * change listener all read. Tapping a folder opens it. Tapping any other item opens a menu of
 * actions such as download, QR code, share and unfavorite. 更新数据 pulls the user's favorite records
 * from LeanCloud 1000 at a time and marks the matching local records as favorites.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;
import cn.leancloud.AVUser;

import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.CallBack.StringCallBack;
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
import com.bumptech.glide.Glide;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {
    /**
     * The segment buttons. The first one is checked at startup so that the control matches the
     * default "all favorites" list.
     */
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;

    ListView listView;
    BaseAdapter adapter;
    Intent intent;

    String key;
    /**
     * The current live, sorted query result. getCount and getView in the adapter and the item
     * click handler all index into it, so replacing it changes what the list shows.
     */
    RealmResults<SourceObject> rs;
    /**
     * The item tapped last. The menu callbacks read this field after the dialog closes, not the
     * position that was clicked.
     */
    SourceObject ctObject;

    SegmentedGroup segmentedControl;
    SearchView sv;

    /**
     * Paging state for 更新数据. skip is the next page number, and lastCount is the running number of
     * records processed across all pages.
     */
    int loopIndex =0;
    int skip =0;
    int lastCount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.收藏夹));

        setContentView(R.layout.activity_favorites);

        TextView savePathTextView = findViewById(R.id.textview_savepath);
        // Shows the default save folder so the user knows where downloads go.
        savePathTextView.setText(getString(R.string.保存路径)+":"+Myapp.创建默认保存文件夹);


        listView = findViewById(R.id.listview);
        listView = findViewById(R.id.listview);

        segmentedControl=findViewById(R.id.segmented);
        radioButton1=findViewById(R.id.button1);
        radioButton2=findViewById(R.id.button2);
        radioButton3=findViewById(R.id.button3);
        segmentedControl.setTintColor(getResources().getColor(R.color.currentStyle));
        // The checked-change listener is not attached until later in this method, so checking this
        // button fires nothing. initData(0) is therefore called directly to load the default list.
        radioButton1.setChecked(true);
        initData(0);

        // Built after initData so that the adapter's getCount has a non-null rs. The change
        // listener added in initData only fires later, by which time adapter has been set.
        initListView();

        segmentedControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("点击了.....");
                if (checkedId==R.id.button1){
                    initData(0);

                }else if (checkedId==R.id.button2){
                    initData(1);

                }else if (checkedId==R.id.button3){
                    initData(2);

                }
                else if (checkedId==R.id.button4){
                    initData(3);
                }

                   // The adapter reads the rs field on every call, so this refresh is enough to
                   // show the new query result.
                   adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Rebuilds rs for a filter type. 0 gives all favorites, 1 gives tag "笔刷" and 2 gives tag
     * "文件夹". Each result is sorted by favoritesDate, newest first.
     */
    public void initData(int type ){

        // Detaches the listener from the result being replaced, so the old query stops triggering
        // list refreshes.
        if (rs!=null){
            rs.removeAllChangeListeners();

        }
        if (type ==0){
            rs = Myapp.realm.where(SourceObject.class)
                    .equalTo("isFavorites", true)
                    .findAll().sort("favoritesDate", Sort.DESCENDING);
        }else if (type==1){
            rs = Myapp.realm.where(SourceObject.class)
                    .equalTo("isFavorites", true)
                    .equalTo("tag","笔刷")
                    .findAll().sort("favoritesDate", Sort.DESCENDING);

        }
        if (type == 2){
            rs = Myapp.realm.where(SourceObject.class)
                    .equalTo("isFavorites", true)
                    .equalTo("tag","文件夹")
                    .findAll().sort("favoritesDate", Sort.DESCENDING);
        }

        // Realm results update live. Any later change to a matching record, such as unfavoriting,
        // fires this listener and redraws the list.
        rs.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(RealmResults<SourceObject> sourceObjects) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
          // Removes the listener on the current results so no callback reaches the adapter after
          // the activity is gone.
          rs.removeAllChangeListeners();

    }

    /**
     * Builds the adapter and the item click handling. The adapter does not reuse views: it
     * inflates a new row on every getView call and picks the layout from the record's tag and
     * endStr.
     */
    public void initListView(){
         adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs.size();
            }

            @Override
            public Object getItem(int position) {
                // The click handler does not use getItem or getItemId; it reads rs directly by
                // position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {

                SourceObject object = rs.get(position);

                View currentView =null;

                // Rows tagged "文件夹" are checked first, before endStr is tested. Such a row gets
                // the group layout, and tapping its image previews it.
                if (object.tag.equals("文件夹")){

                    currentView  = getLayoutInflater().inflate(R.layout.grouplist_item,null);

                    ImageView imageView = currentView.findViewById(R.id.imageview);
                    TextView textView=currentView.findViewById(R.id.textview);

                    String text =  object.nameTitle;
                    String title =  object.nameTitle;
                    // With translations turned on and a non-empty trans, the label becomes title
                    // plus the translation. For example, nameTitle "Ink" with trans "墨" shows
                    // "Ink(译:墨)". Otherwise only the title is shown.
                    if (Myapp.userSettingObject.isShowTrans==true&& !(object.trans.isEmpty())){
                         text = title+"(译:"+object.trans+")" ;
                        textView.setText(text);


                    }else {
                        textView.setText(title);
                    }

                    Glide.with(FavoritesActivity.this)
                            .load(object.imageUrl)
                            .placeholder(R.drawable.icon_background)
                            .into(imageView);

                    // The record is stored on the image view as its tag, so the click listener can
                    // read back which row's image was tapped.
                    imageView.setTag(object);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SourceObject sourceObject= (SourceObject) ((ImageView) view).getTag();

                            AlertDialogUtil.预览图片(FavoritesActivity.this, getString(R.string.预览), "Resource group brush works reference", sourceObject.imageUrl, new ActionCallBack() {
                                @Override
                                public void callBack() {

                                }
                            });
                        }
                    });

                }
                else if (object.endStr.equals("brushset")){

                    // Brush sets show up to four thumbnails from imageUrls.
                    currentView  = getLayoutInflater().inflate(R.layout.brushsetlist_item,null);

                    TextView textView=currentView.findViewById(R.id.textview);
                    ImageView imageView1 = currentView.findViewById(R.id.imageview_arrow);

                    ImageView imageView2 = currentView.findViewById(R.id.imageview1);
                    ImageView imageView3 = currentView.findViewById(R.id.imageview2);
                    ImageView imageView4 = currentView.findViewById(R.id.imageview3);
                    ImageView imageView5 = currentView.findViewById(R.id.imageview4);
                    String text =  object.nameTitle;
                    String title =  object.nameTitle;
                    if (Myapp.userSettingObject.isShowTrans==true&& !(object.trans.isEmpty())){
                        text   = title+"(译:"+object.trans+")" ;
                        textView.setText(text);

                    }else {

                        textView.setText(title);
                    }


                    // Each of the four slots loads imageUrls at its index when that index exists,
                    // and shows the placeholder otherwise. For example, with 2 URLs, imageView2
                    // and imageView3 load images while imageView4 and imageView5 show
                    // icon_background.
                    if (object.imageUrls.size()>0){
                        Glide.with(FavoritesActivity.this)
                                .load(object.imageUrls.get(0))
                                .placeholder(R.drawable.icon_background)
                                .into(imageView2);
                    }else {
                        imageView2.setImageResource(R.drawable.icon_background);
                    }

                    if (object.imageUrls.size()>1){
                        Glide.with(FavoritesActivity.this)
                                .load(object.imageUrls.get(1))
                                .placeholder(R.drawable.icon_background)
                                .into(imageView3);
                    }else {
                        imageView3.setImageResource(R.drawable.icon_background);
                    }
                    if (object.imageUrls.size()>2){
                        Glide.with(FavoritesActivity.this)
                                .load(object.imageUrls.get(2))
                                .placeholder(R.drawable.icon_background)
                                .into(imageView4);
                    }else {
                        imageView4.setImageResource(R.drawable.icon_background);
                    }

                    if (object.imageUrls.size()>3){
                        Glide.with(FavoritesActivity.this)
                                .load(object.imageUrls.get(3))
                                .placeholder(R.drawable.icon_background)
                                .into(imageView5);
                    }else {
                        imageView5.setImageResource(R.drawable.icon_background);
                    }

                    // The arrow is hidden (alpha 0) when a file already exists at object.path, and
                    // shown when it does not.
                    File pathFile = new File(object.path);
                    if (pathFile.exists()) {
                        // 文件存在
                        imageView1.setAlpha(0.0f);
                    } else {
                        // 文件不存在
                        imageView1.setAlpha(1f);
                    }

                }
                else if (object.endStr.equals("brush")){

                    // Single brushes and all other types use the same simple row: one image and a
                    // label.
                    currentView  = getLayoutInflater().inflate(R.layout.otherlist_item,null);

                    ImageView imageView = currentView.findViewById(R.id.imageview);
                    TextView textView=currentView.findViewById(R.id.textview);
                    String text =  object.nameTitle;
                    String title =  object.nameTitle;
                    if (Myapp.userSettingObject.isShowTrans==true&& !(object.trans.isEmpty())){
                        text   = title+"(译:"+object.trans+")" ;
                        textView.setText(text);

                    }else {


                        textView.setText(title);
                    }

                    Glide.with(FavoritesActivity.this)
                            .load(object.imageUrl)
                            .placeholder(R.drawable.icon_background)
                            .into(imageView);

                }
                else {
                    currentView  = getLayoutInflater().inflate(R.layout.otherlist_item,null);

                    ImageView imageView = currentView.findViewById(R.id.imageview);
                    TextView textView=currentView.findViewById(R.id.textview);
                    String text =  object.nameTitle;
                    String title =  object.nameTitle;
                    if (Myapp.userSettingObject.isShowTrans==true&& !(object.trans.isEmpty())){
                        text   = title+"(译:"+object.trans+")" ;
                        textView.setText(text);

                    }else {


                        textView.setText(title);
                    }

                    Glide.with(FavoritesActivity.this)
                            .load(object.imageUrl)
                            .placeholder(R.drawable.icon_background)
                            .into(imageView);
                }

                // A shared pass that sets the arrow for any layout that contains imageview_arrow.
                // Layouts without it return null here and are skipped.
                ImageView arrowView = currentView.findViewById(R.id.imageview_arrow);

                if (arrowView!=null){
                    File pathFile = new File(object.path);
                    if (pathFile.exists()) {
                        // 文件存在
                        arrowView.setAlpha(0.0f);
                    } else {
                        // 文件不存在
                        arrowView.setAlpha(1f);
                    }
                }


                 return currentView ;
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The record is stored in a field because the menu callback below runs later and
                // reads ctObject, not i.
                ctObject = rs.get(i);
                System.out.println(ctObject.tag);
                // Folders skip the menu. The record is passed through the static Datas.ctObject
                // and BrushListActivity is started with request code 1000.
                if (ctObject.tag.equals("文件夹")){
                                       Datas.ctObject = ctObject;
                    Intent intent = new Intent();
                    intent.setClass(FavoritesActivity.this,BrushListActivity.class);
                    startActivityForResult(intent,1000);
                }

                else {
                    // There are six base actions, and endStr adds more. For example, a "brush"
                    // item gets 找相似笔刷 and then 来源, for eight options in all.
                    String[] keys = {getString(R.string.下载), getString(R.string.iPad扫码下载), getString(R.string.取消收藏), getString(R.string.分享链接), getString(R.string.分享文件),getString(R.string.去广告)};

                    // Options are collected in a list and copied back into the array after each
                    // addition, so keys always holds the full current set.
                    ArrayList<String> strs = ListUtil.string方括号ToArrayList(keys);
                    if (ctObject.endStr.equals("brushset")){

                        strs.add(getString(R.string.拆解笔刷组));
                        keys =  ListUtil.arrayListToString方括号(strs);


                    }
                    if (ctObject.endStr.equals("brush")) {

                        strs.add(getString(R.string.找相似笔刷));

                        keys =  ListUtil.arrayListToString方括号(strs);

                    }


                    if (ctObject.endStr.equals("jpg")||ctObject.endStr.equals("png") ||ctObject.endStr.equals("jpeg")||ctObject.endStr.equals("bmp") ) {
                        strs.add("查看预览");
                        keys =  ListUtil.arrayListToString方括号(strs);


                    }
                    // 来源 is added unless endStr equals "文件夹". Note that this checks endStr, not
                    // tag.
                    if (!(ctObject.endStr.equals("文件夹"))){
                        strs.add(getString(R.string.来源));
                        keys = ListUtil.arrayListToString方括号(strs);

                    }

                    // An effectively final copy of keys is needed because keys is reassigned above
                    // and the anonymous callback captures it.
                    String[] finalKeys = keys;
                    SelectDialogUtil.创建中心选择(FavoritesActivity.this, keys, new IntCallBack() {
                        @Override
                        public void callBack(int i ) {
                            // The chosen action is matched by its label text, not its index, so
                            // the order in which options are added does not affect dispatch.
                            String key=   finalKeys[i];
                            if (key.equals(getString(R.string.下载))){

                                // On a successful download, the callback receives the saved path
                                // and shows it in a dialog that offers to share the file.
                                UserWorkUtil.下载(FavoritesActivity.this, ctObject, new StringCallBack() {
                                    @Override
                                    public void callBack(String path) {

                                        AlertDialogUtil.show分享文件(FavoritesActivity.this, getString(R.string.保存路径)+":"+path, path, new BooleanCallBack() {
                                            @Override
                                            public void callBack(boolean isDismisss) {

                                            }
                                        });
                                    }
                                });


                            } else if (key.equals(getString(R.string.iPad扫码下载))){

                                String link =  LinkUtil.getLink(ctObject);

                                // Encodes the item's link as a 300×300 QR code, so another device
                                // can scan it and open the download page.
                                Bitmap bitmap = QrcodeUtil.创建二维码(link, 300, 300);

                                AlertDialogUtil.预览图片(FavoritesActivity.this, getString(R.string.iPad用户扫码安装笔刷), getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷), bitmap, new ActionCallBack() {
                                    @Override
                                    public void callBack() {

                                    }
                                });
                                // Reads owners.get(0), so this action expects the item to have at
                                // least one owner.
                                LeanCloudUtil.uppRanking(ctObject.owners.get(0));

                            }
                            else if (key.equals(getString(R.string.取消收藏))){


                                // The change is made inside a Realm transaction. isFavorites
                                // becomes false, so the record drops out of rs and the change
                                // listener refreshes the list. The favorite is then deleted on the
                                // server.
                                Myapp.realm.beginTransaction();
                                ctObject.isFavorites = false;
                                ctObject.favoritesDate = new Date();
                                Myapp.realm.commitTransaction();

                                LeanCloudUtil.deleteFavorites(ctObject.objectId);
                            }

                            else if (key.equals(getString(R.string.分享链接))){

                                String text = LinkUtil.getLink(ctObject)+ "\n\n"+getString(R.string.如果是在Facebook或者twitter_请在外部浏览器打开链接);

                                ShareUtil.分享文本(FavoritesActivity.this,  text);


                            }
                            else  if (key.equals(getString(R.string.分享文件))){
                                UserWorkUtil.分享文件(FavoritesActivity.this, ctObject);


                            }

                            else if (key.equals(getString(R.string.拆解笔刷组))){
                                // Looks for a record whose chaijieId equals this set's objectId.
                                // Then it takes that record's first owner's nameTitle and finds
                                // the 笔刷-category folder with that name. BrushListActivity opens
                                // only if every step finds something.
                                SourceObject groupObject  = Myapp.realm.where(SourceObject.class)
                                        .equalTo("chaijieId", ctObject.objectId).findFirst();

                                if (groupObject!=null){

                                    if (groupObject.owners.size()>0){
                                        String groupName=groupObject.owners.get(0).nameTitle;
                                        Datas.ctObject = Myapp.realm.where(SourceObject.class)
                                                .equalTo("tag", "文件夹")
                                                .equalTo("category", "笔刷").equalTo("nameTitle",groupName).findFirst();

                                        if (Datas.ctObject!=null){
                                            Intent intent = new Intent();
                                            intent.setClass(FavoritesActivity.this,BrushListActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                }else {
// Shown only when no record with a matching chaijieId exists. If a later step fails, nothing
// happens.
Myapp.showTop(getString(R.string.这个笔刷组暂时不能拆开_请换一个));
                                }

                            } else  if (key.equals(getString(R.string.找相似笔刷))){
                                // Similar-brush search needs a non-empty hash. Without one, a
                                // message is shown instead of opening SameBrushActivity.
                                if (!(ctObject.hash.isEmpty())){
                                    Datas.ctObject=ctObject;

                                    Intent intent = new Intent();
                                    intent.setClass(FavoritesActivity.this,SameBrushActivity.class);
                                    startActivity(intent);
                                }else {
                                    Myapp.showTop(getString(R.string.这个笔刷不能计算_请换一个));
                                }

                            }
                            else if (key.equals(getString(R.string.来源))){

                                // The first owner is the folder that is opened; an item with no
                                // owner has none.
                                Intent intent = new Intent();
                                intent.setClass(FavoritesActivity.this,BrushListActivity.class);
                                if (ctObject.owners.size() > 0) {
                                    Datas.ctObject = ctObject.owners.get(0);
                                    startActivity(intent);
                                }
                            }  else if (key.equals(getString(R.string.去广告))){
                                UserWorkUtil.会员(FavoritesActivity.this);
                            }
                        }
                    });

                    // An interstitial ad is shown whenever the returned count is a multiple of
                    // four, for example at counts 4 and 8. This runs right after the menu is
                    // opened, not after an action is chosen.
                    int add =Myapp.addAdLoadCount();

                    if (add%4==0){
                        InterstitialAdManager1.show(FavoritesActivity.this, new ActionCallBack() {
                            @Override
                            public void callBack() {

                            }
                        });

                    }
                }




            }
        });

    }

    /**
     * Resets the paging state so a new 更新数据 run starts from page zero with a progress count of
     * zero.
     */
    public void initLoop() {
        loopIndex = 0;
        skip = 0;
        lastCount = 0;
    }



    // 分页拉取云端收藏记录，同步到本地，直到没有更多数据
    public void 更新数据(){

        // Queries this user's FavoritesObject records. It relies on a logged-in current user.
        AVQuery<AVObject> query = new AVQuery<>("FavoritesObject");
        query.whereEqualTo("username", AVUser.getCurrentUser().getUsername());
        query.limit(1000);
        // skip is multiplied by 1000 to give the offset and then incremented before the async
        // call, so the next call asks for the next page. For example, with skip at 2, records
        // 2000–2999 are requested and skip becomes 3.
        query.skip(skip * 1000);
        skip++;

        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {}

            public void onNext(List<AVObject> objects) {

                // A non-empty page is processed and then triggers the next page. An empty page
                // ends the loop.
                if (objects.size() > 0) {

                    LeanCloudUtil.getQueryCount(query, new IntCallBack() {
                        @Override
                        public void callBack(int allCout) {

                            // allCout is the total used for the progress text. A negative value
                            // takes the retry branch below.
                            if (allCout >= 0) {


                                // Each page is written on a worker thread. That thread opens its
                                // own Realm instance, because a Realm instance may only be used on
                                // the thread that opened it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Realm realm = Myapp.getBackGroudRealm();

                                        for (int is = 0; is < objects.size(); is++) {

                                            // lastCount keeps growing across pages, so "remaining"
                                            // is the total minus every record seen so far. For
                                            // example, with allCout 2500, after the first full
                                            // page the text shows 1500.
                                            lastCount = lastCount + 1;

                                            AVObject object = objects.get(is);
                                            String objectId = object.getObjectId();

                                            String packageId = "";

                                            // The local record is found by matching its objectId
                                            // to the cloud record's procreateId. A missing
                                            // procreateId is replaced before the lookup.
                                            if (object.getString("procreateId") == null) {
                                                packageId = "";
                                            } else {
                                                packageId = object.getString("procreateId");
                                            }


                                            Date date = object.getDate("lastDate");


                                            SourceObject sourceObject = realm.where(SourceObject.class)
                                                    .equalTo("objectId", packageId).findFirst();

                                            // Only records already in the local database are
                                            // updated; cloud favorites with no local match are
                                            // skipped. Each update is its own transaction and
                                            // copies over the cloud lastDate as favoritesDate.
                                            if (sourceObject != null) {
                                                realm.beginTransaction();
                                                sourceObject.isFavorites = true;
                                                sourceObject.favoritesDate = date;
                                                realm.commitTransaction();
                                            }

                                            String infos = getString(R.string.剩余) + ":" + (allCout - lastCount) + " " + getString(R.string.条数) + "," + getString(R.string.下载期间不要锁屏_不要切换本应用);

                                            // The progress dialog is a UI object, so its message
                                            // is posted to the main thread for every record.
                                            FavoritesActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SelectDialogUtil.发送进度消息(FavoritesActivity.this, infos);
                                                }
                                            });
                                        }


                                        // The background Realm is closed before the next page is
                                        // requested, and the request itself is started from the
                                        // main thread.
                                        realm.close();
                                        FavoritesActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                更新数据();
                                            }
                                        });

                                    }
                                }).start();
                            } else {
                                // A negative count asks for the same page again.
                                skip--;
                                // Undoes the earlier increment so the same page is requested
                                // again.
                                更新数据();
                            }
                        }
                    });
                } else {
                    // An empty page ends the recursion and reports completion; it and an error
                    // close the progress dialog.
                    SelectDialogUtil.dismissDialog();

                    Myapp.showTop(getString(R.string.更新完成));
                }
            }

            public void onError(Throwable throwable) {
                // 异常处理
                Myapp.showTop(getString(R.string.错误) + ":" + throwable.getLocalizedMessage());
                // On a failed query, the error is shown and the progress dialog is closed. skip is
                // left advanced, so a later call continues from the next page unless initLoop
                // resets it.
                SelectDialogUtil.dismissDialog();

            }

            public void onComplete() {
                System.out.print("完成");

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow, enabled in onCreate, simply closes this screen.
        if(id == android.R.id.home){
            finish();//退出本activity
        }
        return super.onOptionsItemSelected(item);
    }
}
