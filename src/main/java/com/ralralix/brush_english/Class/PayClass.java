/*
 * Plain holder of a title and a checked flag, which default to empty and unchecked.
 */
package com.ralralix.brush_english.Class;

public class PayClass {
    public String title = "";
    public boolean isCheck = false;

    public PayClass() {

    }

    public PayClass(String title, boolean isCheck) {
        this.title = title;
        this.isCheck = isCheck;
    }
}
