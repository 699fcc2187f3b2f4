/*
 * Realm model keyed by the string name, with a required value and two int fields; the constructor
 * gives each new object a random UUID name, an empty value and zeros.
 */
package com.ralralix.brush_english;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class RealmTestObject extends RealmObject {
    @PrimaryKey
    public String name;

    @Required
    public String value;
    public int heihei;
    public int heihei2;
    public RealmTestObject() {
        this.name = UUID.randomUUID().toString();
        this.value = "";
        this.heihei=0;
        this.heihei2=0;

    }
}
