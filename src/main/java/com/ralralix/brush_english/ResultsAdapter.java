/*
 * Builds the rows of the search result list straight from the activity's live rs results, choosing
 * a layout by the item's tag and then its endStr. Folders get one clickable thumbnail, brush sets
 * get up to four thumbnails, and other items get one thumbnail. Rows whose layout has an arrow
 * view hide that arrow once the item's file exists on disk. Rows are read again on every
 * notifyDataSetChanged the activity issues.
 */
package com.ralralix.brush_english;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralix.brush_english.Object.SourceObject;
import com.bumptech.glide.Glide;

import java.io.File;

class ResultsAdapter extends BaseAdapter {
    final SearchReslutsActivity activity;

    ResultsAdapter(SearchReslutsActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows activity.rs, which the activity replaces on each query, so rs must be
        // set before the adapter is attached.
        return activity.rs.size();
    }

    @Override
    public Object getItem(int position) {
        // getView looks rows up by position in activity.rs rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        final SourceObject o = activity.rs.get(position);

        // The folder tag is checked before endStr, so a folder row never takes the brushset or
        // brush layouts.
        if (o.tag.equals("文件夹")) {
            view = activity.getLayoutInflater().inflate(R.layout.grouplist_item, null);
            ImageView imageView = view.findViewById(R.id.imageview);
            TextView textView = view.findViewById(R.id.textview);

            textView.setText(o.nameTitle);

            Glide.with(activity).load(o.imageUrl).placeholder(R.drawable.icon_background).into(imageView);
            // The tag and listener let PreviewClickListener recover this SourceObject; only the
            // folder thumbnail gets them.
            imageView.setTag(o);
            imageView.setOnClickListener(new PreviewClickListener(ResultsAdapter.this));
        } else if (o.endStr.equals("brushset")) {

            view = activity.getLayoutInflater().inflate(R.layout.brushsetlist_item, null);

            TextView textView = view.findViewById(R.id.textview);
            ImageView arrowView = view.findViewById(R.id.imageview_arrow);
            ImageView imageView1 = view.findViewById(R.id.imageview1);
            ImageView imageView2 = view.findViewById(R.id.imageview2);
            ImageView imageView3 = view.findViewById(R.id.imageview3);
            ImageView imageView4 = view.findViewById(R.id.imageview4);

            textView.setText(o.nameTitle);
            // Slot i loads imageUrls[i] only when the list has more than i entries. For example,
            // two URLs fill slots one and two and leave slots three and four with the background
            // drawable.
            if (o.imageUrls.size() > 0) {
                Glide.with(activity).load(o.imageUrls.get(0)).placeholder(R.drawable.icon_background).into(imageView1);
            } else {
                imageView1.setImageResource(R.drawable.icon_background);
            }
            if (o.imageUrls.size() > 1) {
                Glide.with(activity).load(o.imageUrls.get(1)).placeholder(R.drawable.icon_background).into(imageView2);
            } else {
                imageView2.setImageResource(R.drawable.icon_background);
            }
            if (o.imageUrls.size() > 2) {
                Glide.with(activity).load(o.imageUrls.get(2)).placeholder(R.drawable.icon_background).into(imageView3);
            } else {
                imageView3.setImageResource(R.drawable.icon_background);
            }
            if (o.imageUrls.size() > 3) {
                Glide.with(activity).load(o.imageUrls.get(3)).placeholder(R.drawable.icon_background).into(imageView4);
            } else {
                imageView4.setImageResource(R.drawable.icon_background);
            }

            File file = new File(o.path);

            if (file.exists()) {
                // Fully transparent once a file exists at path, which the download code sets;
                // fully visible otherwise.
                arrowView.setAlpha(0.0f);
            } else {
                arrowView.setAlpha(1.0f);
            }

        } else if (o.endStr.equals("brush")) {
            view = activity.getLayoutInflater().inflate(R.layout.otherlist_item, null);
            ImageView imageView = view.findViewById(R.id.imageview);
            TextView textView = view.findViewById(R.id.textview);

            textView.setText(o.nameTitle);

            Glide.with(activity).load(o.imageUrl).placeholder(R.drawable.icon_background).into(imageView);


        } else {
            view = activity.getLayoutInflater().inflate(R.layout.otherlist_item, null);
            ImageView imageView = view.findViewById(R.id.imageview);
            TextView textView = view.findViewById(R.id.textview);

            textView.setText(o.nameTitle);

            Glide.with(activity).load(o.imageUrl).placeholder(R.drawable.icon_background).into(imageView);

        }
        // findViewById returns null when the inflated layout has no arrow view, so only layouts
        // that include one get the same file-existence test.
        ImageView arrowView = view.findViewById(R.id.imageview_arrow);


        if (arrowView != null) {
            File file = new File(o.path);

            if (file.exists()) {
                arrowView.setAlpha(0.0f);
            } else {
                arrowView.setAlpha(1.0f);
            }
        }


        return view;
    }
}
