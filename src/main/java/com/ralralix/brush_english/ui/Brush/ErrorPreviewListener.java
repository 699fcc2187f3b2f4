/*
 * Click handler that takes the SourceObject from the clicked ImageView's tag and opens an image
 * preview dialog of its imageUrl, using R.string.错误 and R.string.去广告 texts and a callback that
 * does nothing.
 */
package com.ralralix.brush_english.ui.Brush;

import android.view.View;
import android.widget.ImageView;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.R;
import com.ralralix.brush_english.Util.AlertDialogUtil;

class ErrorPreviewListener implements View.OnClickListener {
    final BrushFragment fragment;

    ErrorPreviewListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both casts throw unless the view is an ImageView tagged with a SourceObject.
        SourceObject sourceObject = (SourceObject) ((ImageView) view).getTag();
        AlertDialogUtil.预览图片(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.错误), this.fragment.getString(R.string.去广告), sourceObject.imageUrl, new NoOpCallBack(this));
    }
}
