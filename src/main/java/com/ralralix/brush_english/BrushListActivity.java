/*
 * Shows the contents of one brush folder handed over through Datas.ctObject. Items whose endStr is
 * "brushset" go in the upper list, and items whose endStr is "brush", sorted by name, go in the
 * lower one; both are live Realm queries over the folder's list. Tapping a row stores it in
 * ctObject and opens a menu. Each chosen entry is matched by its resource text and can download,
 * show a QR code, mark a favorite, or share. It can also open another BrushListActivity or a
 * SameBrushActivity after replacing Datas.ctObject. Realm listeners added in onCreate are removed
 * in onDestroy.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.binioter.guideview.Guide;
import com.ralralix.brush_english.Ad.InterstitialAdManager1;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.CallBack.IntCallBack;
import com.ralralix.brush_english.CallBack.StringCallBack;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.Util.GuideUtil;
import com.ralralix.brush_english.Util.LeanCloudUtil;
import com.ralralix.brush_english.Util.LinkUtil;
import com.ralralix.brush_english.Util.ListUtil;
import com.ralralix.brush_english.Util.QrcodeUtil;
import com.ralralix.brush_english.Util.SelectDialogUtil;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.UserWorkUtil;
import com.ralralix.brush_english.ui.Datas;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class BrushListActivity extends AppCompatActivity {
    /**
     * Live Realm list of the folder's items, taken from Datas.ctObject.lists in onCreate; rs1 and
     * rs2 are queries over it.
     */
    RealmList<SourceObject>results;
    ListView listView1,listView2;
    /**
     * Row most recently tapped in either list. The menu branches here, ItemActionCallBack and
     * DownloadProgressCallBack all read it through this field, so they see its value when they
     * run, not when the menu opened.
     */
    SourceObject ctObject;
    /**
     * The folder this screen opened with. It is kept because a menu action can replace
     * Datas.ctObject while this screen is alive, and the favorites menu item marks this object.
     */
    SourceObject folderObject;
    /**
     * Header image URL captured in onCreate; the header's click preview reads this field rather
     * than Datas.ctObject.
     */
    String headImageUrl;
    /**
     * rs1 backs adapter1 and rs2 backs adapter2; both are created in initData and update when the
     * underlying Realm data changes.
     */
    RealmResults<SourceObject>rs1,rs2;
    ImageView imageView_header;
    BaseAdapter adapter1,adapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a theme with an action bar and a non-null Datas.ctObject, because both are
        // dereferenced before anything else is set up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Datas.ctObject.nameTitle);
        setContentView(R.layout.activity_brush_list);
        listView1=findViewById(R.id.listview1);
        listView2=findViewById(R.id.listview2);
        imageView_header=findViewById(R.id.imageview_header);
        TextView textView_savepath=findViewById(R.id.textview_savepath);
        // Shows the label text followed by Myapp.创建默认保存文件夹, the folder that downloads from this
        // screen are saved into.
        textView_savepath.setText(getString(R.string.保存路径)+":"+Myapp.创建默认保存文件夹);
        TextView textView1=findViewById(R.id.include1).findViewById(R.id.textview_toptitle);
        TextView textView2=findViewById(R.id.include2).findViewById(R.id.textview_toptitle);
        textView1.setText(getString(R.string.笔刷组));
        textView2.setText(getString(R.string.拆解笔刷组));
        // These three reads happen before any menu action can replace Datas.ctObject, so this
        // screen stays bound to the folder it was opened for.
        results=Datas.ctObject.lists;
        folderObject=Datas.ctObject;
        headImageUrl=Datas.ctObject.imageUrl;
        // initData must come first: it creates rs1 and rs2, and the adapters' getCount reads them
        // as soon as setAdapter attaches the adapters.
        initData();
        initListView1();
        initListView2();

        // Called once, after both adapters are attached; the change listeners in initData only
        // call notifyDataSetChanged and do not call this again.
        Myapp.setListViewHeightBasedOnChildren(listView1);
        Myapp.setListViewHeightBasedOnChildren(listView2);
        adView=findViewById(R.id.adView);
        // A default banner request is loaded for every user; VIP users only get the view hidden
        // afterwards.
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // On any change to the user-setting object, hides the banner if isVip is now true. It
        // never makes the banner visible again. The listener is kept in vipListener so onDestroy
        // can remove this exact instance.
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(@NonNull RealmModel realmModel) {
                if(Myapp.userSettingObject.realmGet$isVip()){
                    adView.setVisibility(View.GONE);
                }
            }
        });
        // Covers a user who is already VIP, since the listener above only fires on later changes.
        if(Myapp.userSettingObject.realmGet$isVip()){
            adView.setVisibility(View.GONE);
        }

        // An interstitial is requested each time this screen is created; its callback takes no
        // action.
        InterstitialAdManager1.show(BrushListActivity.this, new ActionCallBack() {
            @Override
            public void callBack() {
            }
        });
    }
    /**
     * Loads the header image and builds the two filtered result sets. Its listeners refer to
     * adapter1 and adapter2, which onCreate assigns right afterwards, before Realm can deliver a
     * change on the UI thread.
     */
    public void initData(){

        // An empty imageUrl hides the header, so the click-to-preview listener is only set when
        // there is an image to show.
        if(!Datas.ctObject.imageUrl.isEmpty()){
            Glide.with(this).load(Datas.ctObject.imageUrl).placeholder(R.drawable.icon_background).into(imageView_header);
            imageView_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Previews headImageUrl with the 参考图 title and a null message; the dialog's
                    // callback does nothing.
                    AlertDialogUtil.预览图片(BrushListActivity.this,getString(R.string.参考图),null, headImageUrl, new ActionCallBack() {
                        @Override
                        public void callBack() {

                        }
                    });
                }
            });
        }else{
            imageView_header.setVisibility(View.GONE);
        }
        // Exact match on endStr: only items equal to "brushset" appear in the upper list.
        rs1=results.where().equalTo("endStr","brushset").findAll();
        // Items equal to "brush", ordered by nameTitle ascending; the click listener indexes this
        // same sorted order, so row i and rs2.get(i) agree.
        rs2=results.where().equalTo("endStr","brush").findAll().sort("nameTitle", Sort.ASCENDING);
        // Realm calls these when the results change, so each list redraws from its live results
        // without a new query.
        rs1.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(@NonNull RealmResults<SourceObject> sourceObjects) {
                adapter1.notifyDataSetChanged();
            }
        });

        rs2.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(@NonNull RealmResults<SourceObject> sourceObjects) {
                adapter2.notifyDataSetChanged();
            }
        });

        // A section header is hidden only if its list is empty at creation; it is not shown again
        // if rows arrive later.
        if(rs1.size()==0)findViewById(R.id.include1).setVisibility(View.GONE);
        if(rs2.size()==0)findViewById(R.id.include2).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Myapp.userSettingObject.removeChangeListener(vipListener);
        rs1.removeAllChangeListeners();
        rs2.removeAllChangeListeners();
    }

    public void initListView1(){
        // getItem returns null and getItemId returns 0; rows are reached only by position into
        // rs1, which is how the click listener reads them too.
        adapter1=new BaseAdapter() {
            @Override
            public int getCount() {
                return rs1.size();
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
                SourceObject object=rs1.get(i);
                // A new row view is inflated on every call; the recycled view passed in is
                // discarded.
                view=getLayoutInflater().inflate(R.layout.brushsetlist_item,null);
                TextView textView=view.findViewById(R.id.textview);
                ImageView arrow=view.findViewById(R.id.imageview_arrow);
                ImageView imageView1=view.findViewById(R.id.imageview1);
                ImageView imageView2=view.findViewById(R.id.imageview2);
                ImageView imageView3=view.findViewById(R.id.imageview3);
                ImageView imageView4=view.findViewById(R.id.imageview4);
                textView.setText(object.nameTitle);
                // Up to four thumbnails: slot n loads imageUrls item n-1 when the list is long
                // enough, else shows icon_background. With three URLs, slots 1 to 3 load and slot
                // 4 gets the placeholder; the explicit else also clears any image the view would
                // otherwise keep.
                if(object.imageUrls.size()>0){
                    Glide.with(BrushListActivity.this).load(object.imageUrls.get(0)).placeholder(R.drawable.icon_background).into(imageView1);
                }else{
                    imageView1.setImageResource(R.drawable.icon_background);
                }
                if(object.imageUrls.size()>1){
                    Glide.with(BrushListActivity.this).load(object.imageUrls.get(1)).placeholder(R.drawable.icon_background).into(imageView2);
                }else{
                    imageView2.setImageResource(R.drawable.icon_background);
                }
                if(object.imageUrls.size()>2){
                    Glide.with(BrushListActivity.this).load(object.imageUrls.get(2)).placeholder(R.drawable.icon_background).into(imageView3);
                }else{
                    imageView3.setImageResource(R.drawable.icon_background);
                }
                if(object.imageUrls.size()>3){
                    Glide.with(BrushListActivity.this).load(object.imageUrls.get(3)).placeholder(R.drawable.icon_background).into(imageView4);
                }else{
                    imageView4.setImageResource(R.drawable.icon_background);
                }

                // The arrow is hidden when a file exists at the item's stored path, and shown
                // otherwise.
                File file=new File(object.path);
                if(file.exists()){
                    arrow.setAlpha(0.0f);
                }else{
                    arrow.setAlpha(1.0f);
                }
                return view;
            }
        };
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BrushListActivity activity=BrushListActivity.this;
                // Stored in the field, not a local, because the menu callback and later download
                // callbacks read ctObject.
                ctObject=activity.rs1.get(i);
                System.out.println(ctObject.objectId);
                // Six base entries. Each branch below compares the chosen text with these same
                // resource strings, so texts and branches must stay in step.
                String []items={activity.getString(R.string.下载),activity.getString(R.string.iPad扫码下载),activity.getString(R.string.添加到收藏夹),activity.getString(R.string.分享链接),activity.getString(R.string.分享文件),activity.getString(R.string.去广告)};
                ArrayList<String>list=ListUtil.string方括号ToArrayList(items);
                // rs1 only holds items whose endStr is "brushset", so this check passes for every
                // row here. The array is turned into a list and back to append the 拆解笔刷组 entry.
                if(ctObject.endStr.equals("brushset")){
                    list.add(activity.getString(R.string.拆解笔刷组));
                    items=ListUtil.arrayListToString方括号(list);
                }
                // menuItems exists because items is reassigned above and so is not effectively
                // final; Java only lets the callback capture an effectively final local.
                String[] menuItems=items;
                // The chosen index is mapped back to its text and compared with each resource
                // string in turn. The first branch with equal text wins, and a text that matches
                // no branch does nothing.
                SelectDialogUtil.创建中心选择(activity, menuItems, new IntCallBack() {
                    @Override
                    public void callBack(int i) {
                        String item=menuItems[i];
                        if(item.equals(activity.getString(R.string.下载))){
                            // UserWorkUtil.下载 reports the saved path, which is then shown with the
                            // save-path label in a share-file dialog whose callback does nothing.
                            UserWorkUtil.下载(activity,ctObject,new StringCallBack(){
                                @Override
                                public void callBack(String path) {
                                    AlertDialogUtil.show分享文件(activity,activity.getString(R.string.保存路径)+":"+path,path,new BooleanCallBack() {
                                        @Override
                                        public void callBack(boolean is) {

                                        }
                                    });
                                }
                            });
                        }
                        else if(item.equals(activity.getString(R.string.iPad扫码下载))){
                            // Builds a 300 by 300 QR bitmap of LinkUtil.getLink for this item and
                            // shows it with the scan instructions.
                            Bitmap bitmap=QrcodeUtil.创建二维码(LinkUtil.getLink(ctObject),300, 300);
                            AlertDialogUtil.预览图片(activity,activity.getString(R.string.iPad用户扫码安装笔刷), activity.getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷),bitmap, new ActionCallBack() {
                                @Override
                                public void callBack() {

                                }
                            });
                            // Needs at least one owner: owners.get(0) throws on an empty list. The
                            // review prompt is only asked for from this QR entry.
                            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
                            ReviewUtil.评价(activity,"启动二维码的时候评价");
                        }
                        else if(item.equals(activity.getString(R.string.添加到收藏夹))){
                            // Both field writes sit in one Realm transaction, which Realm requires
                            // for changing a managed object. The toast and server calls run only
                            // after the commit.
                            Myapp.realm.beginTransaction();
                            ctObject.isFavorites = true;
                            ctObject.favoritesDate = new Date();
                            Myapp.realm.commitTransaction();
                            Myapp.showTop(activity.getString(R.string.已加入到收藏夹));
                            LeanCloudUtil.addFavorites(ctObject.objectId);
                            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
                        }
                        else if(item.equals(activity.getString(R.string.分享链接))){
                            String downloadLink=LinkUtil.getLink(ctObject);
                            String text=downloadLink+"\n\n"+activity.getString(R.string.如果是在Facebook或者twitter_请在外部浏览器打开链接);
                            ShareUtil.分享文本(activity,text);
                        }
                        else if(item.equals(activity.getString(R.string.分享文件))){
                            UserWorkUtil.分享文件(activity,ctObject);
                        }
                        else if(item.equals(activity.getString(R.string.拆解笔刷组))){
                            // Finds the SourceObject whose chaijieId equals this row's objectId.
                            // It then takes that object's first owner's nameTitle and looks for
                            // the folder with tag "文件夹", category "笔刷" and that name.
                            SourceObject realSo=Myapp.realm.where(SourceObject.class).equalTo("chaijieId",ctObject.objectId).findFirst();
                            if(realSo!=null){
                                if(realSo.owners.size()>0){
                                    String ownerName=realSo.owners.get(0).nameTitle;
                                    // Datas.ctObject is overwritten before the null check, so when
                                    // no folder matches it is left null and nothing opens; an
                                    // owner-less match also opens nothing and shows no message.
                                    Datas.ctObject=Myapp.realm.where(SourceObject.class).equalTo("tag","文件夹").equalTo("category","笔刷").equalTo("nameTitle",ownerName).findFirst();
                                    if(Datas.ctObject!=null){
                                        Intent intent=new Intent();
                                        // Opens a new instance of this screen on top; this one
                                        // keeps its own folder through folderObject and results.
                                        intent.setClass(activity,BrushListActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            }else {
                                Myapp.showTop(activity.getString(R.string.这个笔刷组暂时不能拆开_请换一个));
                            }
                        }
                        else if(item.equals(activity.getString(R.string.去广告))){
                            UserWorkUtil.会员(activity);
                        }
                    }
                });
                // Runs on every row tap, whatever entry is then chosen. The interstitial appears
                // when Myapp.addAdLoadCount() returns a multiple of 4, for example 4 or 8 but not
                // 5.
                int 广告间隔=4;//显示插屏广告的间隔
                if(Myapp.addAdLoadCount()%广告间隔==0){
                    InterstitialAdManager1.show(BrushListActivity.this, new ActionCallBack() {
                        @Override
                        public void callBack() {

                        }
                    });
                }

            }
        });
    }
    public void initListView2(){
        // Same index-only adapter as adapter1, over the sorted rs2, with one image per row taken
        // from imageUrl.
        adapter2=new BaseAdapter() {
            @Override
            public int getCount() {
                return rs2.size();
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
                SourceObject object=rs2.get(i);
                // Inflates a fresh row every call, like adapter1, ignoring the recycled view.
                view=getLayoutInflater().inflate(R.layout.otherlist_item,null);
                ImageView arrow=view.findViewById(R.id.imageview_arrow);
                ImageView imageView=view.findViewById(R.id.imageview);
                TextView textView =view.findViewById(R.id.textview);
                textView.setText(object.nameTitle);
                Glide.with(BrushListActivity.this).load(object.imageUrl).placeholder(R.drawable.icon_background).into(imageView);
                // Arrow hidden when the item's stored path points at an existing file.
                File file=new File(object.path);
                if(file.exists()){
                    arrow.setAlpha(0.0f);
                }else{
                    arrow.setAlpha(1.0f);
                }

                return view;
            }
        };
        listView2.setAdapter(adapter2);

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets the shared ctObject to this row of rs2 before the menu opens.
                ctObject=rs2.get(i);
                System.out.println(ctObject.objectId);
                // Seven entries: no 拆解笔刷组 entry here, but 找相似笔刷 is added. Branches again match on
                // resource text, so the array order does not matter.
                String []items={getString(R.string.下载),getString(R.string.iPad扫码下载),getString(R.string.添加到收藏夹),getString(R.string.分享链接),getString(R.string.分享文件),getString(R.string.找相似笔刷),getString(R.string.去广告)};
                SelectDialogUtil.创建中心选择(BrushListActivity.this, items, new IntCallBack() {
                    @Override
                    public void callBack(int i) {
                        String item=items[i];
                        if(item.equals(getString(R.string.下载))){
                            UserWorkUtil.下载(BrushListActivity.this,ctObject,new StringCallBack(){
                                @Override
                                public void callBack(String path) {
                                    AlertDialogUtil.show分享文件(BrushListActivity.this,getString(R.string.保存路径)+":"+path,path,new BooleanCallBack() {
                                        @Override
                                        public void callBack(boolean is) {

                                        }
                                    });
                                }
                            });
                        }
                        else if(item.equals(getString(R.string.iPad扫码下载))){
                            // Same 300 by 300 QR dialog as the upper list, but no review prompt
                            // follows.
                            Bitmap bitmap=QrcodeUtil.创建二维码(LinkUtil.getLink(ctObject),300, 300);
                            AlertDialogUtil.预览图片(BrushListActivity.this,getString(R.string.iPad用户扫码安装笔刷), getString(R.string.使用iPad或者iPhone的自带相机扫码_点击相机顶部提示条_前往网站下载安装笔刷),bitmap, new ActionCallBack() {
                                @Override
                                public void callBack() {

                                }
                            });
                            // Assumes the item has at least one owner, as in the upper list.
                            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
                        }
                        else if(item.equals(getString(R.string.添加到收藏夹))){
                            // Favorite flag and date are written in one Realm transaction, then
                            // reported to LeanCloudUtil.
                            Myapp.realm.beginTransaction();
                            ctObject.isFavorites = true;
                            ctObject.favoritesDate = new Date();
                            Myapp.realm.commitTransaction();
                            Myapp.showTop(getString(R.string.已加入到收藏夹));
                            LeanCloudUtil.addFavorites(ctObject.objectId);
                            LeanCloudUtil.uppRanking(ctObject.owners.get(0));
                        }
                        else if(item.equals(getString(R.string.分享链接))){
                            String downloadLink=LinkUtil.getLink(ctObject);
                            String text=downloadLink+"\n\n"+getString(R.string.如果是在Facebook或者twitter_请在外部浏览器打开链接);
                            ShareUtil.分享文本(BrushListActivity.this,text);
                        }
                        else if(item.equals(getString(R.string.分享文件))){
                            UserWorkUtil.分享文件(BrushListActivity.this,ctObject);
                        }
                        else if(item.equals(getString(R.string.找相似笔刷))){
                            // The search needs a non-empty hash. The chosen brush is handed over
                            // through Datas.ctObject. After that, Datas.ctObject no longer points
                            // at this screen's folder.
                            if(!ctObject.hash.isEmpty()){
                                Datas.ctObject=ctObject;
                                Intent intent=new Intent();
                                intent.setClass(BrushListActivity.this,SameBrushActivity.class);
                                startActivity(intent);
                            }else{
                                Myapp.showTop(getString(R.string.这个笔刷不能计算_请换一个));
                            }
                        }
                        else if(item.equals(getString(R.string.去广告))){
                            UserWorkUtil.会员(BrushListActivity.this);
                        }
                    }
                });
                int 广告间隔=4;//显示插屏广告的间隔
                // Same ad rule as the upper list and the same shared counter: a multiple of 4 from
                // addAdLoadCount shows the interstitial.
                if(Myapp.addAdLoadCount()%广告间隔==0){
                    InterstitialAdManager1.show(BrushListActivity.this, new ActionCallBack() {
                        @Override
                        public void callBack() {

                        }
                    });
                }
            }
        });

    }
    Guide guide;
    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the header view so the guide is built on a later message of the UI thread,
        // after onResume returns. It is requested on every resume, even when the header was hidden
        // in initData.
        imageView_header.post(new Runnable() {
            @Override
            public void run() {
                GuideUtil.显示引导_左下角(BrushListActivity.this,imageView_header,"点击_查看当前笔刷绘画参考图",getString(R.string.点击_查看当前笔刷绘画参考图));
            }
        });
    }
    Menu menu;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the favorites menu; the Menu reference is kept in the menu field.
        getMenuInflater().inflate(R.menu.menu_sourceobject_list,menu);
        this.menu=menu;

        return super.onCreateOptionsMenu(menu);

    }
    /**
     * Home closes the screen. Favorites marks this screen's folder, even after a row action has
     * replaced Datas.ctObject. Unlike the row action, it sends nothing to LeanCloudUtil.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
        }
        else if(id==R.id.favorites){
            Myapp.realm.beginTransaction();
            folderObject.isFavorites = true;
            folderObject.favoritesDate = new Date();
            Myapp.realm.commitTransaction();
            Myapp.showTop(getString(R.string.已加入到收藏夹));
        }
        // Handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
    AdView adView;
    /**
     * Held so onDestroy can remove this exact listener from Myapp.userSettingObject.
     */
    RealmChangeListener<RealmModel> vipListener;
}
