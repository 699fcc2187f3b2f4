/*
 * Search screen with a flow of common words from CommonWordsUtil and a list of past searches
 * (SearchObject records, newest sortDate first) that narrows as the user types. Typing calls
 * onSearchKeyChange, which swaps rs for a filtered query. Submitting text or tapping a word or
 * history row goes through toResluts, which inserts the key or refreshes its date, opens
 * SearchReslutsActivity and finishes this screen. The unfiltered result held in history carries
 * the change listener that refreshes the list and its height, and onDestroy removes that listener.
 */
package com.ralralix.brush_english;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.ralralix.brush_english.Object.SearchObject;
import com.ralralix.brush_english.Util.CommonWordsUtil;

import io.realm.Case;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

public class SearchActivity extends AppCompatActivity {
    ListView listView;
    SearchObject ctObject;
    BaseAdapter adapter;
    RealmResults<SearchObject> rs;
    /**
     * Holds the first, unfiltered result because rs is replaced while filtering, and the listener
     * has to be removed from the object it was added to.
     */
    RealmResults<SearchObject> history;
    SearchView sv;
    ScrollView scrollView;
    ArrayList<String> commonLists=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.搜索));
        setContentView(R.layout.activity_search);
        scrollView=findViewById(R.id.scrollview);
        listView=findViewById(R.id.listview);
        flowLayout = this.findViewById(R.id.fly);

        TextView commontitle=findViewById(R.id.include1).findViewById(R.id.textview_toptitle);
        TextView historytitle=findViewById(R.id.include2).findViewById(R.id.textview_toptitle);
        commontitle.setText(getString(R.string.常用词));
        historytitle.setText(getString(R.string.历史));
        initData();
        initListView();
        // The list sits inside a ScrollView, so its height is set from its rows here and again
        // whenever the data changes.
        Myapp.setListViewHeightBasedOnChildren(listView);
        // Any touch on the scroll area hides the keyboard; returning false leaves the touch to the
        // ScrollView so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                关闭键盘();
                return false;
            }
        });

    }
    public void initData(){
        commonLists = CommonWordsUtil.getWors();
        rs=Myapp.realm.where(SearchObject.class).findAll().sort("sortDate", Sort.DESCENDING);
        history=rs;
        rs.addChangeListener(new RealmChangeListener<RealmResults<SearchObject>>() {
            @Override
            public void onChange(RealmResults<SearchObject> element) {
                adapter.notifyDataSetChanged();
                Myapp.setListViewHeightBasedOnChildren(listView);

            }
        });
        //加入
        for(String s:commonLists){
            final TextView textView=new TextView(this);
            textView.setText(s);
            GradientDrawable gd_press = new GradientDrawable();
            gd_press.setShape(GradientDrawable.RECTANGLE);
            gd_press.setCornerRadius(16);
            gd_press.setColor(Color.rgb(200, 200, 200));

            GradientDrawable gd_default = new GradientDrawable();
            gd_default.setShape(GradientDrawable.RECTANGLE);
            gd_default.setCornerRadius(16);
            gd_default.setColor(Color.rgb(235, 235, 235));

            textView.setTextColor(Color.DKGRAY);
            textView.setTextSize(16);
            textView.setPadding(10, 10, 10, 10);
            textView.setGravity(Gravity.CENTER);

            // The empty state set is added last because StateListDrawable picks the first entry
            // that matches, and an empty set matches every state, so gd_press shows only while
            // pressed.
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[]{android.R.attr.state_pressed}, gd_press);
            sd.addState(new int[]{}, gd_default);
            textView.setBackgroundDrawable(sd);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a chip searches its own text, trimmed.
                    String text=textView.getText().toString().trim();
                    toResluts(text);
                }
            });
            flowLayout.addView(textView);
        }

    }
    public void  initListView(){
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
                SearchObject d=rs.get(i);
                view=getLayoutInflater().inflate(R.layout.search_item,null);
                TextView textview=view.findViewById(R.id.textview);
                textview.setText(d.key);

                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ctObject is taken from rs, which may be the filtered result, so the position
                // matches the row on screen.
                ctObject=rs.get(position);
                Myapp.showTop("点击了key:"+ctObject.key);
                toResluts(ctObject.key);
            }
        });
    }
    /**
     * Filters history by substring whatever its capitals, and an empty key shows everything. The new
     * result carries no change listener, so only the notify call below refreshes the list.
     */
    public  void onSearchKeyChange(String key) {
        if (!key.isEmpty() ) {
            //query
            rs = Myapp.realm.where(SearchObject.class).contains("key", key, Case.INSENSITIVE).findAll().sort("sortDate", Sort.DESCENDING);
        } else {
            //query
            rs = Myapp.realm.where(SearchObject.class).findAll().sort("sortDate", Sort.DESCENDING);
        }
        adapter.notifyDataSetChanged();
    }
    private FlowLayout flowLayout;
    public void toResluts(String key){
        // Exact, case-sensitive match on key, unlike the live filter; this local rs shadows the
        // field.
        RealmResults<SearchObject>rs=Myapp.realm.where(SearchObject.class).equalTo("key",key).findAll().sort("sortDate", Sort.DESCENDING);
        // A key seen before keeps a single record and only gets sortDate set to now, which moves
        // it to the top of the history.
        if(rs.size()==0){
            //添加
            SearchObject searchObject=new SearchObject();
            searchObject.key = key;
            Myapp.realm.beginTransaction();
            Myapp.realm.insert(searchObject);
            Myapp.realm.commitTransaction();
        }else{
            SearchObject searchObject=rs.first();
            //设置日期
            Myapp.realm.beginTransaction();
            searchObject.sortDate = new Date();
            Myapp.realm.commitTransaction();
        }
        Intent intent=new Intent();
        intent.putExtra("key",key);
        // With CLEAR_TOP an existing SearchReslutsActivity in the task is brought back with the
        // activities above it cleared, and finish() removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,SearchReslutsActivity.class);
        startActivity(intent);
        finish();
    }
    public  void 关闭键盘() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides the keyboard only when a focused view with a window token exists; HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        if (manager.isActive()&&getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // history is used rather than rs, because rs may by now be a filtered result with no
        // listener.
        history.removeAllChangeListeners();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchview, menu);
        MenuItem item =menu.findItem(R.id.searchview);
        sv = (SearchView) item.getActionView();
        //延迟展开搜索框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after the menu is built, when sv exists; setIconified(false)
                // opens the search field.
                sv.performClick();
                sv.setIconified(false);
            }
        }, 1000);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                System.out.println("query---");
                // Submitted text is trimmed and lower-cased before it is saved and searched, so "
                // Cat " is stored as "cat".
                toResluts(s.trim().toLowerCase());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                System.out.println("newText---");
                // Live filtering passes the typed text as it is; the match ignores case.
                onSearchKeyChange(s.trim());
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
