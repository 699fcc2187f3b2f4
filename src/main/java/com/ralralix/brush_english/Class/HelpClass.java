package com.ralralix.brush_english.Class;

/**
 * Help row model: a question, its answer and an optional address ("" when there is none).
 */
public class HelpClass {
    public String title;
    public String value;
    public String url;

    public HelpClass() {

    }

    public HelpClass(String title, String value, String url) {
        this.title = title;
        this.value = value;
        this.url = url;
    }
}
