/*
 * Wraps an ItemClickListener as an ActionCallBack, keeping the listener in a final field.
 */
package com.ralralix.brush_english;

import com.ralralix.brush_english.CallBack.ActionCallBack;

class ItemClickActionCallBack implements ActionCallBack{
    final ItemClickListener listener;

    ItemClickActionCallBack(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void callBack() {
    }
}
