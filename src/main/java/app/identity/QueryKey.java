package app.identity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.ext.KClassExtKt;

/**
 * Identity is the derived queryString, not key. Two keys producing the same string are equal.
 */
public final class QueryKey implements Qualifier {
    public final String queryString;
    public final KClass<?> key;

    public QueryKey(KClass<?> key) {
        this.key = key;
        // Computed once here and never refreshed.
        this.queryString = KClassExtKt.getFullName(key);
    }

    @Override
    public String getValue() {
        return queryString;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only objects of exactly this runtime class can be equal.
        if (obj == null || !Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(QueryKey.class), Reflection.getOrCreateKotlinClass(obj.getClass()))) {
            return false;
        }
        return Intrinsics.areEqual(queryString, ((QueryKey) obj).queryString);
    }

    public int hashCode() {
        return queryString.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("q:'");
        b.append(this.queryString);
        b.append('\'');
        return b.toString();
    }
}
