/*
 * Renders every adapter item of a ListView or GridView, including items off screen, into one tall
 * ARGB_8888 bitmap. Each item view is built fresh from the adapter and measured to a fixed width
 * with free height. It is laid out and captured through its drawing cache. All captures are then
 * drawn onto one bitmap sized from their heights. Each capture is recycled after it is drawn, so
 * only the combined bitmap remains.
 */
package com.ralralix.brush_english.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ViewToImageUtil {

    //截取listView生成长截图
    public static Bitmap shotListView(ListView view) {
        // The view must already be laid out, since row width comes from getWidth.
        // Bitmap.createBitmap needs a positive height, so at least one row must have a nonzero
        // measured height.
        ListAdapter adapter = view.getAdapter();
        int itemCount = adapter.getCount();
        int totalHeight = 0;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            View childView = adapter.getView(i, null, view);
            // EXACTLY fixes each row to the list's width, and UNSPECIFIED lets it take its natural
            // height.
            childView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bitmaps.add(childView.getDrawingCache());
            totalHeight += childView.getMeasuredHeight();
        }
        Bitmap bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);
        Paint paint = new Paint();
        int iHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bmp = bitmaps.get(i);
            bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();
            // The capture has already been copied onto bigCanvas, so its memory is released here.
            bmp.recycle();
        }
        return bigBitmap;
    }

    //截取gridView生成长截图
    public static Bitmap shotGridView(GridView view) {
         // Stays null when anything in the try block throws, for example zero columns (division by
         // zero) or a zero total height. Callers must handle a null result.
         Bitmap bigBitmap =null;
        try {
            ListAdapter adapter = view.getAdapter();
            int itemCount = adapter.getCount();
            int totalHeight = 0;
            // Cells are measured at their column's width and placed row by row; a row is as tall
            // as its tallest cell.
            int columns = view.getNumColumns();
            int columnWidth = view.getWidth() / columns;
            int rowHeight = 0;
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                View childView = adapter.getView(i, null, view);
                childView.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

                childView.setDrawingCacheEnabled(true);
                childView.buildDrawingCache();
                bitmaps.add(childView.getDrawingCache());
                // Starts a new maximum at each row's first cell. With 3 columns and heights 50,
                // 80, 60, 70, the rows come out as 80 and 70, so totalHeight is 150.
                rowHeight = Math.max(i % columns == 0 ? 0 : rowHeight, childView.getMeasuredHeight());
                // The itemCount - 1 test counts the last row even when it is only partly filled.
                if (i % columns == columns - 1 || i == itemCount - 1) {totalHeight += rowHeight;}
            }
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Paint paint = new Paint();
            int iHeight = 0;
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bmp = bitmaps.get(i);
                // x is the column index times columnWidth; for example, with 3 columns of 100px,
                // item 4 is drawn at x 100.
                bigCanvas.drawBitmap(bmp, i % columns * columnWidth, iHeight, paint);
                rowHeight = Math.max(i % columns == 0 ? 0 : rowHeight, bmp.getHeight());
                // Row heights are rebuilt from the captured bitmaps. The y offset moves on only
                // after a full row, because nothing is drawn below a final partial row.
                if (i % columns == columns - 1) {iHeight += rowHeight;}
                bmp.recycle();
            }
        }catch (Exception ex){
        }
        return bigBitmap;
    }
}
