/*
 * Shows a grid of four fixed shortcut tiles, a search entry, a banner ad and a list of Realm
 * SourceObject records whose tag is "文件夹" and category is "笔刷", sorted by fileSort. onCreate
 * builds the tile list and the live query and registers a callback on MainActivity; onCreateView
 * then binds both adapters, which read rs1 and rs2 directly. Tapping a list row marks that record
 * as the only history entry in a Realm transaction, hands it over through Datas.ctObject and opens
 * BrushListActivity, while scrollToHistory later finds the marked row. The results listener lives
 * from onCreate to onDestroy, and the VIP listener that hides the ad lives from onCreateView to
 * onDestroyView.
 */
package com.ralralix.brush_english.ui.Brush;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralralix.brush_english.BrushListActivity;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CategoryActivity;
import com.ralralix.brush_english.Class.TopMenuClass;
import com.ralralix.brush_english.DailyUpdateActivity;
import com.ralralix.brush_english.HotActivity;
import com.ralralix.brush_english.MainActivity;
import com.ralralix.brush_english.Myapp;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.R;
import com.ralralix.brush_english.RanksActivity;
import com.ralralix.brush_english.SearchActivity;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.ui.Datas;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class BrushFragment extends Fragment {

    /**
     * Banner loaded in onCreateView and destroyed in onDestroyView.
     */
    AdView adView ;
    /**
     * Kept in a field so onDestroyView can remove the same instance it added.
     */
    RealmChangeListener<RealmModel> vipListener ;

    /**
     * Tile order matters: the grid click handler maps positions 0 to 3 to activities by index.
     */
    ArrayList<TopMenuClass> rs1 = new ArrayList<>();
    /**
     * Live Realm results, so adapter2's count and rows follow database changes; stays null until
     * initData runs.
     */
    RealmResults<SourceObject> rs2 = null ;

    BaseAdapter adapter1,adapter2 ;
    GridView gridView ;
    ListView listView ;

    /**
     * Record of the most recently tapped list row.
     */
    SourceObject ctObject = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView binds the adapters, because their getCount and getView read
        // rs1 and rs2.
        initData();
        Log.d("qaz","第一 ");
        //添加回调，执行时调用 scrollToHistory()
        ((MainActivity) getActivity()).historyCall = new ActionCallBack() {
            @Override
            public void callBack() {
                scrollToHistory();
            }
        };
    }

    public void initData(){
        //列表头部标签项目
        rs1.add(new TopMenuClass( getString(R.string.笔刷类别), R.drawable.portrait123));
        rs1.add(new TopMenuClass( getString(R.string.每日更新), R.drawable.refresh123));
        rs1.add(new TopMenuClass( getString(R.string.排行榜), R.drawable.ranking123));
        rs1.add(new TopMenuClass( getString(R.string.推荐), R.drawable.hot123));

        //重新查询下
        RealmQuery<SourceObject> query2  = Myapp.realm.where(SourceObject.class) ;
        // Consecutive equalTo calls on one Realm query are combined with AND.
        query2.equalTo("tag","文件夹") ;
        query2.equalTo("category","笔刷") ;
        rs2 = query2.findAll() ;
        // sort returns a new results object, so reassigning makes the listener and adapter2 use
        // the sorted order.
        rs2 = rs2.sort("fileSort", Sort.ASCENDING) ; //升序

        //分组子项目添加监听
        rs2.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(RealmResults<SourceObject> sourceObjects) {
                adapter2.notifyDataSetChanged(); //更新界面
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("qaz","第二 ");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_brush, container, false);

        listView = root.findViewById(R.id.listview);
        gridView = root.findViewById(R.id.gridview);
        // Both views must be found first, since these methods set adapters and click listeners on
        // them.
        initGridView();
        initListView();

        root.findViewById(R.id.searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(),SearchActivity.class);
                startActivity(intent);
            }
        });

        adView = root.findViewById(R.id.adView) ;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //检查当前用户是否为VIP，如果是，隐藏广告
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel realmModel) {
                if(Myapp.userSettingObject.isVip){
                    adView.setVisibility(View.GONE);
                }
            }
        });
        // Covers a user who is already VIP when the view is created; neither path shows the ad
        // again.
        if(Myapp.userSettingObject.isVip){
            adView.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches before the view goes away so the listener no longer touches the destroyed
        // adView.
        Myapp.userSettingObject.removeChangeListener(vipListener);
        adView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The results listener was added in onCreate, so it is removed at the matching lifecycle
        // end.
        rs2.removeAllChangeListeners();
    }

    public void initGridView(){

        // Builds a new tile view from the rs1 entry on every getView call; getItem and getItemId
        // return placeholders.
        adapter1 = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs1.size() ;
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
                TopMenuClass tmc = rs1.get(i) ;
                View v =  getLayoutInflater().inflate(R.layout.gridview_top_item,null) ;
                ImageView imageView = v.findViewById(R.id.imageview) ;
                TextView textView = v.findViewById(R.id.textview) ;

                textView.setTextSize(12);

                textView.setText(tmc.title);
                imageView.setImageResource(tmc.imageId);

                return v ;
            }
        } ;

        gridView.setAdapter(adapter1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Positions follow the tile order in initData; positions outside 0 to 3 do
                // nothing.
                if(i == 0){
                    Intent intent = new Intent();
                    intent.setClass(getContext(),CategoryActivity.class);
                    startActivity(intent);
                }else if(i == 1){
                    Intent intent = new Intent();
                    intent.setClass(getContext(),DailyUpdateActivity.class);
                    startActivity(intent);
                }else if (i == 2){
                    Intent intent = new Intent() ;
                    intent.setClass(getContext(), RanksActivity.class);
                    startActivity(intent);
                }else if (i == 3){
                    Intent intent = new Intent() ;
                    intent.setClass(getContext(),HotActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void initListView(){
        // Each row shows a record's nameTitle and image, and is colored by whether it is the
        // history entry.
        adapter2 = new BaseAdapter() {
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
                final SourceObject object = rs2.get(i) ;
                View v =  getLayoutInflater().inflate(R.layout.grouplist_item,null) ;

                ImageView imageView = v.findViewById(R.id.imageview) ;
                TextView textView = v.findViewById(R.id.textview) ;
                textView.setText(object.nameTitle);

                // Glide ties the load to the fragment's lifecycle and shows icon_background until
                // the image arrives.
                Glide.with(BrushFragment.this)
                        .load(object.imageUrl)
                        .placeholder(R.drawable.icon_background)
                        .into(imageView) ;

                // The record travels on the view's tag so the click listener reads it back from
                // the clicked view.
                imageView.setTag(object);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SourceObject tag = (SourceObject) view.getTag() ;

                        // Opens a preview of the record's imageUrl; the empty callback means
                        // nothing happens after the dialog.
                        AlertDialogUtil.预览图片(getActivity()
                                ,getActivity().getString(R.string.预览), getString(R.string.参考图)
                                , tag.imageUrl, new ActionCallBack() {
                                    @Override
                                    public void callBack() {

                                    }
                                });

                    }
                });

                //根据是否点击过，来区别添加需要标记的文本提示颜色(blue)
                if (object.isHistoryBool) {
                    // After a row tap at most one record in rs2 has isHistoryBool set, so at most
                    // one row is blue.
                    textView.setTextColor(getContext().getResources().getColor(R.color.colorBlue)) ;
                }else {
                    textView.setTextColor(getContext().getResources().getColor(R.color.colorText_black)) ;
                }

                return v ;
            }
        } ;

        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position maps straight into rs2 because adapter2 lists rs2 in the same order.
                ctObject = rs2.get(i) ;

                //设置打开了标记
                Myapp.realm.beginTransaction();
                // setBoolean writes the field on every object in the results, clearing the
                // previous mark before the tapped one is set.
                rs2.setBoolean("isHistoryBool",false);  //所有重置为未打开状态
                ctObject.isHistoryBool = true; //被点击
                Myapp.realm.commitTransaction();

                // Static handoff that BrushListActivity can read, since the intent carries no
                // extras.
                Datas.ctObject = ctObject;
                Intent intent = new Intent() ;
                intent.setClass(getContext(), BrushListActivity.class);
                // Request code 1000, but onActivityResult ignores every result.
                startActivityForResult(intent,1000);
                System.out.println(Datas.ctObject.filename_zh) ;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
    //回到历史浏览位置
    public void scrollToHistory(){
        //查看是否有点击过的位置
        SourceObject object = rs2.where().equalTo("isHistoryBool",true).findFirst() ;
        // A negative index means no marked record was found in rs2, which leads to the no-history
        // message.
        int index = rs2.indexOf(object) ;
        //判断是否能找到
        if (index >= 0){
            // Scrolls the list with animation to the previously tapped row.
            listView.smoothScrollToPosition(index);
            Myapp.showTop(getActivity().getString(R.string.滚动到历史浏览位置));
        }else {
            Myapp.showTop(getActivity().getString(R.string.没有浏览历史));
        }
    }
}
