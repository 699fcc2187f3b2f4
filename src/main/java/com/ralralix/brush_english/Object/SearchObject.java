/*
 * Realm model holding a key, a required value and two timestamps. Each new instance gets a random
 * UUID as its primary key, an empty key and value, and both dates set to the moment of creation.
 */
package com.ralralix.brush_english.Object;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.UUID;

public class SearchObject extends RealmObject {
    @PrimaryKey
    public String name;
    public String key;
    public Date createDate;
    public Date sortDate;
    @Required
    public String value;
    public SearchObject() {
        this.name = UUID.randomUUID().toString();
        this.value = "";
        this.key = "";
        this.createDate = new Date();
        this.sortDate = new Date();
    }
}
