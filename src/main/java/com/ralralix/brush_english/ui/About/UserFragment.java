/*
 * Builds a settings-style screen from three ListViews. Each list has its own list of AboutClass
 * rows (title, value, icon) and an anonymous BaseAdapter. onCreateView fills all three lists
 * through initData, then attaches adapters and click listeners, and only then calls
 * Myapp.setListViewHeightBasedOnChildren on each list. Clicks are dispatched on row position,
 * either to start another activity, open the membership screen or share text.
 */
package com.ralralix.brush_english.ui.About;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralralix.brush_english.Class.AboutClass;
import com.ralralix.brush_english.DownloadActivity;
import com.ralralix.brush_english.FavoritesActivity;
import com.ralralix.brush_english.FeedBackActivity;
import com.ralralix.brush_english.HelpActivity;
import com.ralralix.brush_english.Myapp;
import com.ralralix.brush_english.R;
import com.ralralix.brush_english.TutorialsActivity;
import com.ralralix.brush_english.Util.ShareUtil;
import com.ralralix.brush_english.Util.UserWorkUtil;

import java.util.ArrayList;

public class UserFragment extends Fragment {
    Button button_header;
    TextView textView_header;
    ListView listView1;
    BaseAdapter adapter1;
    ListView listView2;
    BaseAdapter adapter2;
    ListView listView3;
    BaseAdapter adapter3;
    /**
     * rs1, rs2 and rs3 feed listView1, listView2 and listView3. The adapters read these lists
     * directly, so any change to them changes what the rows show.
     */
    ArrayList<AboutClass> rs1=new ArrayList<>();
    ArrayList<AboutClass> rs2=new ArrayList<>();
    ArrayList<AboutClass> rs3=new ArrayList<>();


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public UserFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_user, container, false);
        listView1= v.findViewById(R.id.listview1);
        listView2= v.findViewById(R.id.listview2);
        listView3= v.findViewById(R.id.listview3);
        // The data has to be filled before the adapters are built, because getCount reads the
        // lists.
        initData();
        initListView1();
        initListView2();
        initListView3();
        // Each call comes after that list has its adapter and data.
        Myapp.setListViewHeightBasedOnChildren(listView1);
        Myapp.setListViewHeightBasedOnChildren(listView2);
        Myapp.setListViewHeightBasedOnChildren(listView3);

        return v;
    }

    /**
     * The click handlers match on this row order, so moving a row means changing its position
     * check too. The lists are cleared first, so a recreated view shows each row once.
     */
    public void initData(){
        rs1.clear();
        rs2.clear();
        rs3.clear();
        rs1.add(new AboutClass(getString(R.string.加入会员),"", R.drawable.vip));
        rs1.add(new AboutClass(getString(R.string.使用教程),"", R.drawable.tutorial));
        rs1.add(new AboutClass(getString(R.string.帮助说明),"", R.drawable.question));

        rs2.add(new AboutClass(getString(R.string.收藏夹),"", R.drawable.love));
        rs2.add(new AboutClass(getString(R.string.下载过的),"", R.drawable.download));

        // The version shown is the literal "3.0", not a value read from the installed package.
        rs3.add(new AboutClass(getString(R.string.版本),"3.0", R.drawable.version));
        rs3.add(new AboutClass(getString(R.string.分享),"", R.drawable.share));
        rs3.add(new AboutClass(getString(R.string.问题反馈),"", R.drawable.review));
    }

    public void initListView1(){
        adapter1 = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs1.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem returns null and getItemId returns 0 for every row, so click handling
                // depends only on position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                AboutClass ac=rs1.get(position);
                // convertView is ignored, so a new row view is inflated on every call.
                View view = getLayoutInflater().inflate(R.layout.about_item,null);
                ImageView imageview= view.findViewById(R.id.imageview);
                TextView textview1=view.findViewById(R.id.textview1);
                TextView textview2=view.findViewById(R.id.textview2);
                imageview.setImageResource(ac.imageId);
                textview1.setText(ac.name);
                textview2.setText(ac.value);
                return view;
            }
        };
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow rs1: 0 opens the membership screen, 1 tutorials and 2 help.
                if(position==0) {
                    // getActivity() returns null once the fragment is detached, and
                    // UserWorkUtil.会员 then has no activity to start from.
                    UserWorkUtil.会员(UserFragment.this.getActivity());
                } else if(position==1) {
                    Intent i=new Intent();
                    i.setClass(getContext(), TutorialsActivity.class);
                    startActivity(i);
                }else if(position==2) {
                    Intent i=new Intent();
                    i.setClass(getContext(), HelpActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Same adapter pattern over rs2. Position 0 opens favorites and position 1 opens downloads.
     */
    public void initListView2(){
        adapter2 = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs2.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                AboutClass ac=rs2.get(position);
                View view = getLayoutInflater().inflate(R.layout.about_item,null);
                ImageView imageview= view.findViewById(R.id.imageview);
                TextView textview1=view.findViewById(R.id.textview1);
                TextView textview2=view.findViewById(R.id.textview2);
                imageview.setImageResource(ac.imageId);
                textview1.setText(ac.name);
                textview2.setText(ac.value);
                return view;
            }
        };
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(position==0) {
                    Intent i=new Intent();
                    i.setClass(getContext(), FavoritesActivity.class);
                    startActivity(i);
                }else if(position==1) {
                    Intent i=new Intent();
                    i.setClass(getContext(), DownloadActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Same adapter pattern over rs3. Row 0 is the version row, row 1 shares and row 2 opens
     * feedback.
     */
    public void initListView3(){
        adapter3 = new BaseAdapter() {
            @Override
            public int getCount() {
                return rs3.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                AboutClass ac=rs3.get(position);
                View view = getLayoutInflater().inflate(R.layout.about_item,null);
                ImageView imageview= view.findViewById(R.id.imageview);
                TextView textview1=view.findViewById(R.id.textview1);
                TextView textview2=view.findViewById(R.id.textview2);
                imageview.setImageResource(ac.imageId);
                textview1.setText(ac.name);
                textview2.setText(ac.value);
                return view;
            }
        };
        listView3.setAdapter(adapter3);
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(position==0) {

                }else if(position==1) {
                    // Shares plain text: the localized 官方网站 label followed by the app's store
                    // listing address.
                    ShareUtil.分享文本(getContext(),UserFragment.this.getString(R.string.官方网站)+": https://play.google.com/store/apps/details?id=com.ralralix.brush_english");
                } else if(position==2) {
                    Intent i=new Intent();
                    i.setClass(getContext(), FeedBackActivity.class);
                    startActivity(i);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
