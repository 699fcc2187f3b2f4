/*
 * Realm model holding titles, image references, sort values, two timestamps and a list of file
 * names. The constructor gives each new instance a random UUID as its primary key. It fills every
 * other field with an empty string, zero, the current time or an empty list, so no field starts
 * out null.
 */
package com.ralralix.brush_english.Object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.UUID;

public class CategoryObject extends RealmObject {
    @PrimaryKey
    public String name;
    public String key;
    public String objectId;
    public String nameTitle;
    public String imageName;
    public String imageUrl;
    public double sort;
    public Date createDate;
    public Date sortDate;
    public RealmList<String> fileNames;
    @Required
    public String value;

    public CategoryObject() {
        this.name = UUID.randomUUID().toString();
        this.value = "";
        this.key = "";
        this.objectId = "";
        this.nameTitle = "";
        this.imageName = "";
        this.imageUrl = "";
        this.sort = 0;
        this.createDate = new Date();
        this.sortDate = new Date();
        this.fileNames = new RealmList<>();
    }
}
