// Stand-in, for the unreached copies of library code only, for androidx.collection's SimpleArrayMap under its shrunk name r.g_2: s size (kept by put, the only change the copy makes), h keyAt, k valueAt.
package r;

import androidx.collection.SimpleArrayMap;

public class g_2<K, V> extends SimpleArrayMap<K, V> {
    public int s;

    public g_2() {
    }

    public g_2(int capacity) {
        super(capacity);
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        s = size();
        return old;
    }

    public K h(int index) {
        return keyAt(index);
    }

    public V k(int index) {
        return valueAt(index);
    }
}
