/*
 * Builds the app's AlertDialogs on two private helpers: 显示确认对话框 for prompts that report a boolean,
 * and 显示图片对话框 for an image preview with a single OK. The public methods only pick the title, texts
 * and positive action. show分享文件 wraps the caller's callback so the file is shared before the
 * caller hears the answer. Each method shows its dialog at once, so it needs the main thread and a
 * live activity.
 */
package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.CallBack.BooleanCallBack;
import com.ralralix.brush_english.R;

import java.io.File;

/**
 * Plain system dialogs.
 */
public class AlertDialogUtil {

    /**
     * A message with an OK button.
     */
    public static void show提示(Activity activity, String title, String message) {
        // OK has no listener, so the dialog just closes and no one is told.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A message with OK and cancel. OK answers true; cancel, back or a touch outside answer false.
     */
    public static void show提示含有取消(Activity activity, String title, String message, final BooleanCallBack callBack) {
        // The positive button carries the system OK label.
        显示确认对话框(activity, title, message, activity.getString(android.R.string.ok), callBack);
    }

    /**
     * A message with a share button for the file at filePath. Sharing answers true; cancel, back or
     * a touch outside answer false.
     */
    public static void show分享文件(final Activity activity, String message, final String filePath, final BooleanCallBack callBack) {
        // The positive button reads 分享 instead of OK.
        显示确认对话框(activity, activity.getString(R.string.提示), message, activity.getString(R.string.分享), new BooleanCallBack() {
            @Override
            public void callBack(boolean isShare) {
                // On true the file is shared first, then the caller gets the same boolean. On
                // false nothing is shared.
                if (isShare) {
                    ShareUtil.分享文件(activity, new File(filePath));
                }
                callBack.callBack(isShare);
            }
        });
    }

    private static void 显示确认对话框(Activity activity, String title, String message, String positiveText, final BooleanCallBack callBack) {
        // A button click dismisses without cancelling, and back or an outside touch cancels
        // without a click. So exactly one listener fires and callBack runs once, with true or
        // false.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callBack.callBack(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callBack.callBack(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        callBack.callBack(false);
                    }
                })
                .show();
    }

    /**
     * Shows the picture at url under the title and message (either may be null). OK runs callBack.
     */
    public static void 预览图片(Activity activity, String title, String message, String url, ActionCallBack callBack) {
        ImageView imageView = 创建图片视图(activity);
        // The dialog opens at once with the placeholder, and Glide swaps in the picture when it
        // loads.
        Glide.with(activity).load(url).placeholder(R.drawable.icon_background).into(imageView);
        显示图片对话框(activity, title, message, imageView, callBack);
    }

    /**
     * Shows the bitmap under the title and message (either may be null). OK runs callBack.
     */
    public static void 预览图片(Activity activity, String title, String message, Bitmap bitmap, ActionCallBack callBack) {
        ImageView imageView = 创建图片视图(activity);
        imageView.setImageBitmap(bitmap);
        显示图片对话框(activity, title, message, imageView, callBack);
    }

    private static ImageView 创建图片视图(Activity activity) {
        ImageView imageView = new ImageView(activity);
        // Keeps the picture's aspect ratio when the view is fitted to the dialog width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 16 dp in pixels: density 2.0 gives 32. The cast truncates, so density 1.33 gives 21.28,
        // which becomes 21.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }

    /**
     * There is no cancel listener here, so back or an outside touch closes the dialog without
     * running callBack.
     */
    private static void 显示图片对话框(Activity activity, String title, String message, ImageView imageView, final ActionCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(imageView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callBack.callBack();
                    }
                })
                .show();
    }
}
