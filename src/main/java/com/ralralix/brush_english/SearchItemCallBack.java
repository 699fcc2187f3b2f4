package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.IntCallBack;

/**
 * Passes an IntCallBack choice on to SearchActivity: flag 0 searches items[0], flag 1 searches
 * items[1], and any other flag does nothing.
 */
class SearchItemCallBack implements IntCallBack {
    final  String[] items;
    final SearchActivity activity;

    SearchItemCallBack(SearchActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void callBack(int flag) {
        if(flag==0){
            activity.toResluts(this.items[0]);
        }
        else if(flag==1){
            activity.toResluts(this.items[1]);
        }
    }
}
