/*
 * Opens an image preview for a result row. The tapped ImageView's tag supplies the SourceObject,
 * and AlertDialogUtil.预览图片 shows its imageUrl with a new PreviewCallBack.
 */
package com.ralralix.brush_english;

import android.view.View;
import android.widget.ImageView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.AlertDialogUtil;

class PreviewClickListener implements View.OnClickListener {
    final ResultsAdapter adapter;

    PreviewClickListener(ResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageView imageView = ((ImageView) v);
        // ResultsAdapter sets this tag to the row's SourceObject before attaching the listener.
        SourceObject o = (SourceObject) imageView.getTag();
        AlertDialogUtil.预览图片(adapter.activity, adapter.activity.getString(R.string.预览), adapter.activity.getString(R.string.参考图), o.imageUrl, new PreviewCallBack(PreviewClickListener.this));
    }
}
