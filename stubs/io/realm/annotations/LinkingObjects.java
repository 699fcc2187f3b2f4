// Stand-in for Realm's @LinkingObjects, used by this app's SourceObject.owners: on a RealmResults<T>
// field, the store fills it with live results of the T objects whose list field named by value()
// holds this object.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
