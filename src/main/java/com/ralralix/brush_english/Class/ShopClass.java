/*
 * Plain holder of a title, info text, a float value and a checked flag; the no-argument
 * constructor leaves them empty, zero and unchecked.
 */
package com.ralralix.brush_english.Class;

public class ShopClass {
    public String title = "";
    public String infos = "";
    public float value = 0;
    public boolean isCheck = false;

    public ShopClass() {

    }

    public ShopClass(String title, String infos, float value, boolean isCheck) {
        this.title = title;
        this.infos = infos;
        this.value = value;
        this.isCheck = isCheck;
    }
}
