/*
 * Shows a list of menu entries, each with an icon and a title, inside a fragment. onCreateView
 * inflates the layout, finds the list view and builds its adapter. The adapter keeps no copy of
 * its own; it reads the public rs list directly on every count and row request, so it sees rs as
 * it stands at each call.
 */
package com.ralralix.brush_english.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralralix.brush_english.Class.DrawerMenuClass;
import com.ralralix.brush_english.R;

import java.util.ArrayList;

public class MenuRightFragment extends Fragment {
    /**
     * Root view returned from onCreateView; the list view is looked up inside it.
     */
    private View v;
    /**
     * Entries to display, read directly by the adapter, so they must be assigned and non-null
     * before the view is created.
     */
    public ArrayList<DrawerMenuClass> rs;
    BaseAdapter adapter;
    ListView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_drawer_menu_right, container, false);
        listView = v.findViewById(R.id.listview);
        // Must run after listView is found, because it sets the adapter and click listener on that
        // view.
        initListView();
        return v;
    }

    public void initListView() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count comes straight from rs, so a null rs fails here when the list
                // first lays out.
                return rs.size();
            }

            // No item object or id is exposed, because rows are built from rs by position in
            // getView.
            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DrawerMenuClass dmc = rs.get(position);
                // A fresh row is inflated on each call and filled from the entry at this position;
                // imageId must be a drawable resource id for setImageResource.
                View gride = getLayoutInflater().inflate(R.layout.drawer_item, null);
                ImageView imageView = gride.findViewById(R.id.imageview);
                TextView textView = gride.findViewById(R.id.textview);
                textView.setText(dmc.title);
                imageView.setImageResource(dmc.imageId);
                return gride;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
}
