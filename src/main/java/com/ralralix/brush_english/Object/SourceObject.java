package com.ralralix.brush_english.Object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

import java.util.Date;

/**
 * Realm-stored brush folder, brushset or brush. A folder holds its items in lists; owners are the
 * folders whose lists hold this object. sameCount stays -1 until a similarity search scores it.
 */
public class SourceObject extends RealmObject {
    public String objectId;
    public String trans;
    public String filename;
    public String filename_zh;
    public String nameTitle;
    public String nameTitle_low;
    public String tag;
    public String category;
    public String chaijieId;
    public String chaijieFilename;
    public String error;
    public String imageUrl;
    public RealmList<String> imageUrls;
    public Date createDate;
    public int fileSort;
    public String url;
    public String endStr;
    public String hash;
    public String path;
    public boolean isDownload;
    public Date downloadDate;
    public boolean isFavorites;
    public Date favoritesDate;
    public double rank;
    public int sameCount;
    public boolean isHistoryBool;
    public RealmList<SourceObject> lists;
    @LinkingObjects("lists")
    public RealmResults<SourceObject> owners;

    public SourceObject() {
        this.objectId = "";
        this.trans = "";
        this.filename = "";
        this.filename_zh = "";
        this.nameTitle = "";
        this.nameTitle_low = "";
        this.tag = "";
        this.category = "";
        this.chaijieId = "";
        this.chaijieFilename = "";
        this.error = "";
        this.imageUrl = "";
        this.imageUrls = new RealmList<>();
        this.createDate = new Date();
        this.fileSort = 0;
        this.url = "";
        this.endStr = "";
        this.hash = "";
        this.path = "";
        this.isDownload = false;
        this.downloadDate = new Date();
        this.isFavorites = false;
        this.favoritesDate = new Date();
        this.rank = 0;
        this.sameCount = -1;
        this.isHistoryBool = false;
        this.lists = new RealmList<>();
    }

    public String realmGet$objectId() {
        return objectId;
    }

    public void realmSet$objectId(String value) {
        this.objectId = value;
    }

    public String realmGet$trans() {
        return trans;
    }

    public void realmSet$trans(String value) {
        this.trans = value;
    }

    public String realmGet$filename() {
        return filename;
    }

    public void realmSet$filename(String value) {
        this.filename = value;
    }

    public void realmSet$filename_zh(String value) {
        this.filename_zh = value;
    }

    public String realmGet$nameTitle() {
        return nameTitle;
    }

    public void realmSet$nameTitle(String value) {
        this.nameTitle = value;
    }

    public String realmGet$nameTitle_low() {
        return nameTitle_low;
    }

    public void realmSet$nameTitle_low(String value) {
        this.nameTitle_low = value;
    }

    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String value) {
        this.tag = value;
    }

    public void realmSet$category(String value) {
        this.category = value;
    }

    public void realmSet$chaijieId(String value) {
        this.chaijieId = value;
    }

    public void realmSet$chaijieFilename(String value) {
        this.chaijieFilename = value;
    }

    public void realmSet$error(String value) {
        this.error = value;
    }

    public String realmGet$imageUrl() {
        return imageUrl;
    }

    public void realmSet$imageUrl(String value) {
        this.imageUrl = value;
    }

    public RealmList<String> realmGet$imageUrls() {
        return imageUrls;
    }

    public Date realmGet$createDate() {
        return createDate;
    }

    public void realmSet$createDate(Date value) {
        this.createDate = value;
    }

    public void realmSet$fileSort(int value) {
        this.fileSort = value;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String value) {
        this.url = value;
    }

    public String realmGet$endStr() {
        return endStr;
    }

    public void realmSet$endStr(String value) {
        this.endStr = value;
    }

    public String realmGet$hash() {
        return hash;
    }

    public void realmSet$hash(String value) {
        this.hash = value;
    }

    public String realmGet$path() {
        return path;
    }

    public void realmSet$path(String value) {
        this.path = value;
    }

    public void realmSet$isDownload(boolean value) {
        this.isDownload = value;
    }

    public void realmSet$downloadDate(Date value) {
        this.downloadDate = value;
    }

    public void realmSet$isFavorites(boolean value) {
        this.isFavorites = value;
    }

    public void realmSet$favoritesDate(Date value) {
        this.favoritesDate = value;
    }

    public void realmSet$rank(double value) {
        this.rank = value;
    }

    public void realmSet$sameCount(int value) {
        this.sameCount = value;
    }

    public RealmList<SourceObject> realmGet$lists() {
        return lists;
    }

    public RealmResults<SourceObject> realmGet$owners() {
        return owners;
    }
}
