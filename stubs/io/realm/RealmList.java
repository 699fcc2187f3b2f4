// Stand-in for Realm's RealmList, used by this app's model classes: a plain list; once its owner is
// stored, objects added to it are stored too. RealmList<String> holds plain strings.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    /** The stored object whose field holds this list, set by the store. */
    transient RealmObject owner;

    public RealmList() {
    }

    @Override
    public boolean add(E element) {
        synchronized (Store.class) {
            super.add(element);
            adopt(element);
        }
        return true;
    }

    @Override
    public void add(int index, E element) {
        synchronized (Store.class) {
            super.add(index, element);
            adopt(element);
        }
    }

    @Override
    public E set(int index, E element) {
        synchronized (Store.class) {
            E old = super.set(index, element);
            adopt(element);
            return old;
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return !elements.isEmpty();
    }

    /** A live query over this list's current elements, in list order. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> Store.copy(this));
    }

    private void adopt(E element) {
        if (owner != null && owner.managed && element instanceof RealmObject) {
            Store.store((RealmObject) element);
        }
    }
}
