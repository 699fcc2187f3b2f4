package com.ralralix.brush_english.Class;

/**
 * Row model of the about screen: a name, a value shown at the right and a drawable resource id for
 * its icon.
 */
public class AboutClass {
    public String name;
    public String value;
    public int imageId;

    public AboutClass() {

    }

    public AboutClass(String name, String value, int imageId) {
        this.name = name;
        this.value = value;
        this.imageId = imageId;
    }
}
