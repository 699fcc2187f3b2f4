/*
 * Realm model holding titles, an image URL, a URL, a path and a creation time. The constructor
 * gives each new instance a random UUID as its primary key, so two new objects get different keys.
 * It sets the required value and the other strings to empty and createDate to now.
 */
package com.ralralix.brush_english.Object;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.UUID;

public class DailyUpdateObject extends RealmObject {
    @PrimaryKey
    public String name;
    public String objectId;
    public String nameTitle;
    public String nameTitle_low;
    public  String endStr;
    public String imageUrl;
    public String url;
    public String path;
    public Date createDate;
    @Required
    public String value;

    public DailyUpdateObject() {
        this.name = UUID.randomUUID().toString();
        this.value = "";
        this.objectId = "";
        this.nameTitle = "";
        this.nameTitle_low = "";
        this.endStr = "";
        this.imageUrl = "";
        this.url = "";
        this.path = "";
        this.createDate = new Date();
    }
}
