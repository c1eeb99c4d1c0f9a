/*
 * Holds a library name and version, both checked non-null on construction. Equality accepts any
 * BaseLibraryVersion and compares its name and version through the getters, so objects of
 * different subclasses can be equal. hashCode combines the same two fields, which keeps it
 * consistent with equals.
 */
package app.library;

import androidx.activity.d_2;

import java.util.Objects;

import s.b_2;

public final class LibraryVersion extends BaseLibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // A null argument throws NullPointerException carrying the given message, before the
        // object is usable.
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing through the getters rather than by class lets any BaseLibraryVersion with
        // matching values be equal.
        if (obj instanceof BaseLibraryVersion) {
            BaseLibraryVersion other = (BaseLibraryVersion) obj;
            if (this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // The name hash is XORed and multiplied by 1000003 before the version hash is XORed in;
        // int overflow wraps silently.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder b = d_2.b("LibraryVersion{libraryName=");
        b.append(this.libraryName);
        b.append(", version=");
        return b_2.a(b, this.version, "}");
    }
}
