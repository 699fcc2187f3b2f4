/*
 * Realm model holding a tag, several title variants and an image URL, keyed by a random UUID that
 * the constructor assigns. Every string starts out empty.
 */
package com.ralralix.brush_english.Object;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class HotObject extends RealmObject {
    @PrimaryKey
    public String name;
    public String objectId;
    public String tag;
    public String nameTitle;
    public String nameTitle_zh;
    public String nameTitle_low;
    public String imageUrl;
    public String endStr;
    /**
     * Realm rejects null for this field, hence the empty default set in the constructor.
     */
    @Required
    public String value;

    public HotObject() {
        this.name = UUID.randomUUID().toString();
        this.value = "";
        this.objectId = "";
        this.nameTitle = "";
        this.nameTitle_zh = "";
        this.tag = "";
        this.nameTitle_low = "";
        this.endStr = "";
        this.imageUrl = "";
    }
}
