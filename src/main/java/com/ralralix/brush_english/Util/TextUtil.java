/*
 * Reads a text asset into one string, joining its lines with \n, so a trailing line break is
 * dropped and \r\n endings become \n. It opens the asset through the application context's
 * AssetManager. On an IOException, such as a missing file, it prints the stack trace and returns
 * what was read so far, which is empty if the file could not be opened.
 */
package com.ralralix.brush_english.Util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextUtil {
    //从assets文件夹下读取文件数据
    public static String readStringFromAssets(Context context, String filename) {
        AssetManager am = context.getApplicationContext().getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = am.open(filename);
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            // The first line is appended outside the loop so the separator only goes between
            // lines. An empty file has no first line.
            String current = br.readLine();
            if (current != null) {sb.append(current);}
            while((current = br.readLine()) != null){
                sb.append("\n"+current);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing br also closes isr and is. The later checks handle the case where
                // opening failed before br was created.
                if (br != null) {br.close();}
                if (isr != null) {isr.close();}
                if (is != null) {is.close();}
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
