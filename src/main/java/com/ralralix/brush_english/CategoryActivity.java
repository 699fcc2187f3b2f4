/*
 * Shows every locally stored CategoryObject in ascending sort order, and opens the folder list for
 * the tapped one. A live RealmResults query backs the adapter. A change listener redraws the list
 * whenever those rows change, and onDestroy removes that listener. The chosen category reaches
 * CategoryListActivity through the static Datas.categoryObject, not through the intent, so the
 * click handler sets it before starting that activity.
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

import com.bumptech.glide.Glide;
import com.ralralix.brush_english.Object.CategoryObject;
import com.ralralix.brush_english.ui.Datas;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Lists the local categories by sort; a tap opens that category's folders.
 */
public class CategoryActivity extends AppCompatActivity {
    ListView listView;
    BaseAdapter adapter;
    /**
     * Auto-updating results on the UI-thread Realm. They stay usable only while that Realm is
     * open.
     */
    RealmResults<CategoryObject> rs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.笔刷类别));
        setContentView(R.layout.activity_category);
        listView = findViewById(R.id.listview);

        // Ordered by the sort field, so a category with sort 1 is listed above one with sort 2.
        rs = Myapp.realm.where(CategoryObject.class).findAll().sort("sort", Sort.ASCENDING);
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
                CategoryObject object = rs.get(i);
                // Each call inflates a fresh row and ignores the recycled view argument.
                View v = getLayoutInflater().inflate(R.layout.grouplist_item, null);
                ImageView imageView = v.findViewById(R.id.imageview);
                TextView textView = v.findViewById(R.id.textview);
                textView.setText(object.nameTitle);
                // Glide is bound to this activity, so pending loads stop with its lifecycle. The
                // placeholder shows until the picture arrives.
                Glide.with(CategoryActivity.this)
                        .load(object.imageUrl)
                        .placeholder(R.drawable.icon_background)
                        .into(imageView);
                return v;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen category travels through this static field, which must be set before
                // startActivity.
                Datas.categoryObject = rs.get(i);
                Intent intent = new Intent();
                intent.setClass(CategoryActivity.this, CategoryListActivity.class);
                startActivity(intent);
            }
        });
        // Any committed change to the CategoryObject results triggers a full redraw of the list.
        rs.addChangeListener(new RealmChangeListener<RealmResults<CategoryObject>>() {
            @Override
            public void onChange(RealmResults<CategoryObject> categoryObjects) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops change callbacks from reaching the adapter of a destroyed activity.
        rs.removeAllChangeListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
