/*
 * Wraps a key together with a string computed from it once at construction. getValue returns that
 * string, hashCode hashes it, and toString prints it with a closing quote. Equality checks the
 * class of the other object through p.a before comparing the stored strings.
 */
package app.identity;

import androidx.activity.d_2;

import z8.h_2;
import z8.p;

public final class QueryKey implements Qualifier {
    public final String queryString;
    public final d9.b_2<?> key;

    public QueryKey(d9.b_2<?> key) {
        this.key = key;
        // Computed once here, so later calls never re-derive it from key and the hash stays fixed
        // for this object.
        this.queryString = da.a_2.a(key);
    }

    @Override
    public String getValue() {
        return queryString;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument returns false before its class is inspected.
        if (obj == null || !h_2.a(p.a(QueryKey.class), p.a(obj.getClass()))) {
            return false;
        }
        return h_2.a(queryString, ((QueryKey) obj).queryString);
    }

    public int hashCode() {
        return queryString.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = d_2.b("q:'");
        b.append(this.queryString);
        b.append('\'');
        return b.toString();
    }
}
