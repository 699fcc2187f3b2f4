// Stand-in for Realm's RealmChangeListener, used by this app: called on the registering thread's
// looper after each commit to the in-memory store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
