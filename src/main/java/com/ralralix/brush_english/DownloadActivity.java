/*
 * Lists the downloaded resources stored in Realm, newest download first, and opens an action menu
 * when a row is tapped. onCreate sets up the action bar and the save-path label, then initData
 * builds a live query with a change listener, and then initListView attaches an adapter that reads
 * that query by position. The change listener redraws the list through the adapter, and onDestroy
 * removes it. ItemClickListener reads rows from rs and stores the tapped one in ctObject, where
 * the menu callbacks pick it up.
 */
package com.ralralix.brush_english;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.ralralix.brush_english.Object.SourceObject;
import com.bumptech.glide.Glide;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;

public class DownloadActivity extends AppCompatActivity {
    Intent intent;
    ListView listView;


    SearchView sv;
    /**
     * Live results of downloaded objects. getCount and getView index into it directly, and the
     * click listener reads the tapped row from it by position.
     */
    RealmResults<SourceObject> rs;
    BaseAdapter adapter;
    String key;
    /**
     * Object of the most recently tapped row. ItemClickListener sets it, and the menu and download
     * callbacks act on it.
     */
    SourceObject ctObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.下载过的));
        setContentView(R.layout.activity_download);

        TextView savePathTextView = findViewById(R.id.textview_savepath);
        savePathTextView.setText(getString(R.string.保存路径) + ":" + Myapp.创建默认保存文件夹);


        listView = findViewById(R.id.listview);

        listView = findViewById(R.id.listview);

        // initData registers a listener that calls adapter, which is only assigned in
        // initListView. Both run here before onCreate returns, so if these calls are split apart,
        // a change could arrive while adapter is still null.
        initData();
        initListView();


    }


    public void initData() {
        // Only objects with isDownload set to true are kept, sorted by downloadDate descending.
        // The results stay live, so later writes that add or clear downloads show up without a new
        // query.
        rs = Myapp.realm.where(SourceObject.class)
                .equalTo("isDownload", true)
                .findAll()
                .sort("downloadDate", Sort.DESCENDING);

        rs.addChangeListener(new RealmChangeListener<RealmResults<SourceObject>>() {
            @Override
            public void onChange(@NonNull RealmResults<SourceObject> sourceObjects) {
                // The adapter reads rs on every call, so notifying it is enough to redraw the list
                // with the updated results.
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so that later Realm changes no longer call into this activity's
        // adapter.
        rs.removeAllChangeListeners();
    }


    public void initListView() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are looked up by position in rs, as ItemClickListener does, not through
                // getItem or getItemId.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // convertView is not reused, so each call inflates a fresh row for the object at
                // this position.
                View view;
                final SourceObject object = rs.get(position);

                // endStr picks the row layout. "brushset" gets the four-image layout. "brush" and
                // every other value get otherlist_item with a single image loaded from imageUrl.
                if (object.endStr.equals("brushset")) {
                    view = getLayoutInflater().inflate(R.layout.brushsetlist_item, null);
                    TextView textView = view.findViewById(R.id.textview);
                    ImageView arrowImageView = view.findViewById(R.id.imageview_arrow);


                    ImageView imageView1 = view.findViewById(R.id.imageview1);
                    ImageView imageView2 = view.findViewById(R.id.imageview2);
                    ImageView imageView3 = view.findViewById(R.id.imageview3);
                    ImageView imageView4 = view.findViewById(R.id.imageview4);
                    textView.setText(object.nameTitle);
                    // Each of the four slots loads imageUrls at its own index when the list is
                    // long enough, and shows icon_background otherwise. For example, with two
                    // URLs, slots 1 and 2 load images and slots 3 and 4 show the placeholder.
                    if (object.imageUrls.size() > 0) {
                        Glide.with(DownloadActivity.this).load(object.imageUrls.get(0)).placeholder(R.drawable.icon_background).into(imageView1);
                    } else {
                        imageView1.setImageResource(R.drawable.icon_background);
                    }
                    if (object.imageUrls.size() > 1) {
                        Glide.with(DownloadActivity.this).load(object.imageUrls.get(1)).placeholder(R.drawable.icon_background).into(imageView2);
                    } else {
                        imageView2.setImageResource(R.drawable.icon_background);
                    }
                    if (object.imageUrls.size() > 2) {
                        Glide.with(DownloadActivity.this).load(object.imageUrls.get(2)).placeholder(R.drawable.icon_background).into(imageView3);
                    } else {
                        imageView3.setImageResource(R.drawable.icon_background);
                    }


                    if (object.imageUrls.size() > 3) {
                        Glide.with(DownloadActivity.this).load(object.imageUrls.get(3)).placeholder(R.drawable.icon_background).into(imageView4);
                    } else {
                        imageView4.setImageResource(R.drawable.icon_background);
                    }

                    // The arrow is hidden (alpha 0) while the downloaded file at path still
                    // exists, and shown (alpha 1) once it is gone.
                    if (new File(object.path).exists()) {

                        arrowImageView.setAlpha(0.0F);

                    } else {
                        arrowImageView.setAlpha(1.0F);
                    }
                } else if (object.endStr.equals("brush")) {
                    view = getLayoutInflater().inflate(R.layout.otherlist_item, null);
                    ImageView fileIconImageView = view.findViewById(R.id.imageview);
                    TextView textView = view.findViewById(R.id.textview);
                    textView.setText(object.nameTitle);
                    Glide.with(DownloadActivity.this).load(object.imageUrl).placeholder(R.drawable.icon_background).into(fileIconImageView);
                } else {
                    view = getLayoutInflater().inflate(R.layout.otherlist_item, null);
                    ImageView fileIconImageView = view.findViewById(R.id.imageview);
                    TextView textView = view.findViewById(R.id.textview);
                    textView.setText(object.nameTitle);
                    Glide.with(DownloadActivity.this).load(object.imageUrl).placeholder(R.drawable.icon_background).into(fileIconImageView);
                }

                // findViewById returns null when the inflated layout has no view with this id, so
                // the check skips rows without an arrow. For brushset rows it repeats the same
                // alpha rule.
                ImageView arrowImageView = view.findViewById(R.id.imageview_arrow);
                if (arrowImageView != null) {
                    if (new File(object.path).exists()) {

                        arrowImageView.setAlpha(0.0F);

                    } else {
                        arrowImageView.setAlpha(1.0F);
                    }
                }


                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The up button closes the activity, and the call still falls through to super.
        if (menuId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
