/*
 * Lists the sources that belong to the category in Datas.categoryObject and lets the user open one
 * of them. initData queries Realm for SourceObject rows whose filename_zh is among the category's
 * file names and whose tag equals a fixed value. initListView then shows each result with its
 * title and a Glide-loaded image. Tapping the image opens a preview dialog, and tapping a row
 * stores that source in Datas.ctObject and starts BrushListActivity. A banner ad is hidden once
 * the user setting reports VIP, both at creation and through a listener that onDestroy removes.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;
import com.ralralix.brush_english.ui.Datas;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;

public class CategoryListActivity extends AppCompatActivity {

    CategoryObject categoryObject;
    ListView listView;
    SourceObject ctObject;
    BaseAdapter adapter;

    String[] fileNames = null;

    RealmResults<SourceObject> results;


    AdView adView;
    RealmChangeListener<RealmModel> vipListener;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the shared Datas.categoryObject, so it must be set before this
        // activity starts.
        this.getSupportActionBar().setTitle(Datas.categoryObject.nameTitle);
        this.setContentView(R.layout.activity_category_list);
        listView = this.findViewById(R.id.listview);
        categoryObject = Datas.categoryObject;


        // initData must run before initListView because the adapter's methods read results.
        initData();
        initListView();


        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener is kept in a field so onDestroy can remove the same instance. It only ever
        // hides the ad and never shows it again.
        Myapp.userSettingObject.addChangeListener(vipListener = new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                if(Myapp.userSettingObject.realmGet$isVip()) {
                    adView.setVisibility(View.GONE);
                }
            }
        });

        // The listener fires only on later changes, so the current VIP state is checked here once.
        if(Myapp.userSettingObject.realmGet$isVip()) {
            adView.setVisibility(View.GONE);
        }
    }


    public void initData() {
        ArrayList<String> array = new ArrayList<String>();

        // The names are copied into a String[] because the Realm in() filter takes an array.
        for(String fileName: categoryObject.fileNames) {
            array.add(fileName);
        }
        fileNames = array.toArray(new String[array.size()]);

        // A row matches when its filename_zh equals any of the category's file names and its tag
        // equals the fixed tag, so the list order follows the query result and not fileNames.
        results = Myapp.realm.where(SourceObject.class)
                .in("filename_zh", fileNames)
                .equalTo("tag", "文件夹")
                .findAll();
    }


    public void initListView() {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // The row count is taken from the query results, one row for each matching
                    // source.
                    return results.size();
                }

                @Override
                public Object getItem(int position) {
                    // The item and id are unused because the click handlers read results by
                    // position or from the view tag.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, final ViewGroup parent) {
                    SourceObject ct = results.get(position);
                    View v = CategoryListActivity.this.getLayoutInflater().inflate(R.layout.grouplist_item, null);
                    ImageView iv = v.findViewById(R.id.imageview);
                    TextView t = v.findViewById(R.id.textview);
                    t.setText(ct.nameTitle);
                    Glide.with(CategoryListActivity.this).load(ct.imageUrl).placeholder(R.drawable.icon_background).into(iv);

                    // The entry is stored on the image view so that its click handler can recover
                    // it without a position.
                    iv.setTag(ct);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SourceObject ct = (SourceObject) ((ImageView) v).getTag();

                            // The callback is empty because closing the preview needs no further
                            // action.
                            AlertDialogUtil.预览图片(CategoryListActivity.this, CategoryListActivity.this.getString(R.string.预览), CategoryListActivity.this.getString(R.string.参考图), ct.imageUrl, new ActionCallBack() {
                                public void callBack() {
                                }
                            });
                        }
                    });
                    return v;
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // BrushListActivity gets the selection through the shared Datas.ctObject, so
                    // it must be set before the activity starts.
                    Datas.ctObject = results.get(position);

                    Intent intent = new Intent();
                    intent.setClass(CategoryListActivity.this,BrushListActivity.class);
                    startActivityForResult(intent, 1000);
                }
            });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later setting changes from reaching this destroyed
        // activity's ad view.
        Myapp.userSettingObject.removeChangeListener(vipListener);
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // The up arrow enabled in onCreate closes this screen.
        if(item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
