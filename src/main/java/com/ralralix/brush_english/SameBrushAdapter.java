/*
 * Renders the activity's rs list as rows showing each record's title and a Glide-loaded image with
 * a placeholder. Row count comes from rs, getItem returns null and getItemId returns 0, so callers
 * go to rs by position. The arrow icon is hidden when a file already exists at the record's path.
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

class SameBrushAdapter extends BaseAdapter {
    final  SameBrushActivity activity;

    SameBrushAdapter(SameBrushActivity a) {
        activity = a;

    }

    @Override
    public int getCount() {
        return activity.rs.size();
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
        final SourceObject so = activity.rs.get(i);
        // A new row view is inflated on each call rather than reusing the view passed in.
        View v = activity.getLayoutInflater().inflate(R.layout.otherlist_item, null);
        ImageView imageview_arrow = v.findViewById(R.id.imageview_arrow);
        ImageView imageview = v.findViewById(R.id.imageview);
        TextView textview = v.findViewById(R.id.textview);
        textview.setText(so.nameTitle);
        Glide.with(activity).load(so.imageUrl).placeholder(R.drawable.icon_background).into(imageview);
        File file = new File(so.path);
        // Alpha 0 keeps the arrow in the layout but invisible when the local file exists;
        // otherwise it is fully shown.
        if (file.exists()) {
            imageview_arrow.setAlpha(0f);   // 视图透明度
        } else {
            imageview_arrow.setAlpha(1f);
        }
        return v;
    }
}
