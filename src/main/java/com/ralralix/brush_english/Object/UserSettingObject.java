package com.ralralix.brush_english.Object;

import io.realm.RealmObject;

/**
 * Realm-stored user settings; Myapp creates the single instance on first start.
 */
public class UserSettingObject extends RealmObject {
    public boolean isVip;
    public boolean isShowTrans;

    public UserSettingObject() {
        this.isVip = false;
        this.isShowTrans = false;
    }

    public boolean realmGet$isVip() {
        return isVip;
    }

    public void realmSet$isVip(boolean value) {
        this.isVip = value;
    }
}
