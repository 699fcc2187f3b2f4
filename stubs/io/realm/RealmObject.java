// Stand-in for Realm's RealmObject, used by this app's model classes: the base of objects the
// in-memory store holds as they are (data in public fields). Object listeners are told after each
// commit while the object is stored.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** True while the store holds this instance. */
    transient boolean managed;

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        Store.addListener(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        Store.removeListener(this, listener);
    }
}
