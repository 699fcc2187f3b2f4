/*
 * Shows a fixed list of help questions and answers in a ListView, with an up button that closes
 * the screen. onCreate sets up the action bar and layout, then initData fills rs before
 * initListView builds an adapter over it. Because the adapter and the click listener both read rs
 * by position, rs must be filled first. A tapped entry opens its url through OpenUrlUtil only when
 * that url is not empty.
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

import com.ralralix.brush_english.Class.HelpClass;
import com.ralralix.brush_english.Util.OpenUrlUtil;

import java.util.ArrayList;

/*
* 帮助说明
* */
public class HelpActivity extends AppCompatActivity {

	BaseAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(getString(R.string.帮助说明));
			setContentView(R.layout.activity_help);
			listView = findViewById(R.id.listview);
		}

		initData();
		initListView();
	}

	ArrayList<HelpClass> rs = new ArrayList<>();
	public void initData(){
		rs.add(new HelpClass("Favorites, or downloaded, where to check" , "Please check the downloaded or favorites in the 'About' interface of the main interface","") );
		rs.add(new HelpClass("What is the daily update interval?" , "Update new resources will be updated continuously, usually once every 2 days, please refresh and update in the daily update pull-down","") );
		rs.add(new HelpClass("How to import ipad or iphone?" , "Use ipad or iphone's built-in camera to scan the QR code, click on the top link to jump to download","") );
		rs.add(new HelpClass("How to export brush files?" , "Please share the file or share the link method,then export","") );
	}

	ListView listView;
	HelpClass ctObject;
	public void initListView(){

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				// The row count follows rs, which initData has already filled before the adapter
				// is set.
				return rs.size();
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
			public View getView(int position, View convertView, ViewGroup parent) {
				HelpClass item = rs.get(position);
				// A fresh row is inflated on every call instead of reusing convertView, so each
				// row's text is always set from rs at that position.
				convertView = getLayoutInflater().inflate(R.layout.help_item,null);
				TextView textview1 = convertView.findViewById(R.id.textview1);
				TextView textview2 = convertView.findViewById(R.id.textview2);

				textview1.setText(item.title);
				textview2.setText(item.value);


				return convertView;
			}
		};

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ctObject = rs.get(position);

				// url must not be null here, because isEmpty is called on it directly; an empty
				// url makes the tap do nothing.
				if(!ctObject.url.isEmpty()){
					OpenUrlUtil.open(HelpActivity.this,ctObject.url);
				}
			}
		});
	}


	/*
	 * 顶部返回按钮
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Finishing closes the screen, but the item is still passed to super, and super's
			// result is returned.
			HelpActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
