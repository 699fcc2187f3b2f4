// Stand-in for Realm, used by this app: every instance opens the same in-memory store (Store), which
// holds the inserted objects themselves. Opening runs the configuration's migration when the store's
// recorded schema version is lower; each commit tells every change listener on its own looper.
package io.realm;

import android.content.Context;

import java.io.Closeable;

public class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;
    private boolean inTransaction;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** Opens the shared store with this configuration, migrating first when its version is lower. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Store.open(configuration, true);
        return new Realm();
    }

    /** Deletes the store: its objects, schema, recorded version and listeners. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        Store.wipe();
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        Store.register(clazz);
        return new RealmQuery<>(() -> Store.rows(clazz));
    }

    /** Stores this instance (no copy) and the objects in its lists; a stored instance is left as is. */
    public void insert(RealmModel object) {
        checkOpen();
        Store.store((RealmObject) object);
        if (!inTransaction) {
            Store.changed();
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        inTransaction = false;
        Store.changed();
    }

    /** Runs the transaction and commits it; if it throws, the transaction ends without a commit. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /** Removes every object of every class. */
    public void deleteAll() {
        checkOpen();
        Store.deleteAll();
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }
}
