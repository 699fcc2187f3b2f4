/*
 * Opens a URL in whichever app handles video/mp4. If that throws, it copies the URL to the
 * clipboard and tells the user in a dialog.
 */
package com.ralralix.brush_english.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralralix.brush_english.R;

public class VideoUtil {
    public static void 播放(Activity activity, String urlPath) {
        try {
            Uri u = Uri.parse(urlPath);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The type is always video/mp4, whatever the URL's extension.
            i.setDataAndType(u, "video/mp4");
            activity.startActivity(i);
        }catch (Exception ex){
            // Any exception from parsing or starting the intent lands here, such as
            // ActivityNotFoundException when no app matches.
            ClipboardUtil.复制(activity,urlPath);
            AlertDialogUtil.show提示(activity,activity.getString(R.string.提示),"The device cannot play the tutorial, but the tutorial address has been copied:"+urlPath+",Please open the tutorial in another video player");
        }
    }
}
