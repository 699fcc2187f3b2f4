/*
 * Plain holder pairing a row title with an image resource id, both public and mutable.
 */
package com.ralralix.brush_english.Class;

public class DrawerMenuClass {
    public String title;
    public int imageId;

    public DrawerMenuClass() {

    }

    public DrawerMenuClass(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }
}
