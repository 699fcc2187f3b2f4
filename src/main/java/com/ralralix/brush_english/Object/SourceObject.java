/*
 * Realm model for a brush folder, brushset or brush. A folder's children sit in lists, and owners
 * is the reverse link Realm computes from those lists. The constructor fills every String with an
 * empty string, both lists with empty RealmLists and every Date with the construction time. As a
 * result, readers of a freshly built object meet no nulls in those fields.
 */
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
    /**
     * Children of a folder, kept in insertion order by the RealmList.
     */
    public RealmList<SourceObject> lists;
    /**
     * Computed by Realm from every SourceObject whose lists holds this one. It cannot be set, and
     * it is only filled for managed objects.
     */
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
        // These dates default to now, so isDownload and isFavorites, not the dates, tell whether
        // the event happened.
        this.downloadDate = new Date();
        this.isFavorites = false;
        this.favoritesDate = new Date();
        this.rank = 0;
        this.sameCount = -1;
        this.isHistoryBool = false;
        this.lists = new RealmList<>();
    }
}
