/*
 * Shows short toasts through one reused Toast built on Myapp.myapp, so each call replaces the
 * current text instead of creating a new toast.
 */
package com.ralralix.brush_english.Util;

import android.widget.Toast;

import com.ralralix.brush_english.Myapp;

public class ToastUtil {
    public static Toast toast ;
    public static void show(String text ){
        if (toast==null){
            toast = Toast.makeText(Myapp.myapp,text,Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
