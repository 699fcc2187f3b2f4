/*
 * Plain holder pairing a title with an int image id, in the same shape as the drawer entry.
 */
package com.ralralix.brush_english.Class;

public class TopMenuClass {
    public String title;
    public int imageId;

    public TopMenuClass() {

    }

    public TopMenuClass(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }
}
