package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralralix.brush_english.CallBack.BooleanCallBack;

public class AndPermissionUtil {
    public static final int REQUEST_CODE = 1001;

    /**
     * Answers true when every permission is already granted. Otherwise it asks for the missing ones
     * (when context is an Activity) and answers false at once; the user has to repeat the action
     * after allowing them.
     */
    public static void 仅权限申请且执行(Context context, String[] permissions, BooleanCallBack callBack) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callBack.callBack(true);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(permissions, REQUEST_CODE);
            }
            callBack.callBack(false);
        }
    }
}
