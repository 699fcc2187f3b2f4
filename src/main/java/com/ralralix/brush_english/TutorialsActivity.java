/*
 * Builds a fixed tutorial list from the bundled tutorials.json and plays the tapped entry with
 * VideoUtil.播放. Each JSON entry supplies title, value and path. The path is appended to the
 * leancloud_server_url string to form the full video address, kept in HelpClass.url. The list is
 * read once in onCreate and does not change afterwards.
 */
package com.ralralix.brush_english;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralralix.brush_english.Class.HelpClass;
import com.ralralix.brush_english.Util.TextUtil;
import com.ralralix.brush_english.Util.VideoUtil;

import java.util.ArrayList;

/**
 * Lists the tutorials kept in assets/tutorials.json, whose videos the app's server holds; a tap
 * plays one.
 */
public class TutorialsActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Filled in onCreate; the adapter and the click handler both index into it by position.
     */
    ArrayList<HelpClass> rs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.使用教程));
        setContentView(R.layout.activity_tutorials);
        listView = findViewById(R.id.listview);

        // Expects a top-level JSON array of objects.
        JSONArray array = JSONArray.parseArray(TextUtil.readStringFromAssets(this, "tutorials.json"));
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            // Plain concatenation with no slash inserted: a server string ending in "/" plus the
            // path "v/1.mp4" gives the server string followed by "v/1.mp4".
            rs.add(new HelpClass(o.getString("title"), o.getString("value"), getString(R.string.leancloud_server_url) + o.getString("path")));
        }
        listView.setAdapter(new BaseAdapter() {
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
                HelpClass item = rs.get(i);
                // Each row is inflated fresh, with the title in textview1 and value in textview2.
                View v = getLayoutInflater().inflate(R.layout.help_item, null);
                ((TextView) v.findViewById(R.id.textview1)).setText(item.title);
                ((TextView) v.findViewById(R.id.textview2)).setText(item.value);
                return v;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions match rs indices because the adapter shows rs one-to-one.
                VideoUtil.播放(TutorialsActivity.this, rs.get(i).url);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
