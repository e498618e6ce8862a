// Stands in for Realm's io.realm.annotations.Ignore (Realm's native library does not load on a
// desktop JVM). A field marked with it is neither stored, copied nor queryable.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
