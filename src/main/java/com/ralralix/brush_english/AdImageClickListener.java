/*
 * Handles taps on an ad image: it reads the SourceObject stored as the view's tag and opens an
 * image preview dialog with that object's imageUrl.
 */
package com.ralralix.brush_english;

import android.view.View;
import android.widget.ImageView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;

class AdImageClickListener implements View.OnClickListener {
  final SearchReslutsActivity activity;

  AdImageClickListener(SearchReslutsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ImageView imageView = ((ImageView) v);
    // The tapped view must be an ImageView whose tag was set to a SourceObject beforehand, or a
    // cast fails.
    SourceObject o = (SourceObject) imageView.getTag();
    AlertDialogUtil.预览图片(activity, activity.getString(R.string.错误), activity.getString(R.string.去广告), o.imageUrl, new AdImageCallBack(AdImageClickListener.this));
  }
}
