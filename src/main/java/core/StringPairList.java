/*
 * Reads a string-array resource into KeyValuePair items and looks them up by key, or lists their
 * keys or labels. KeyMatcher supplies the per-item key test, and getValues maps the pairs through
 * LabelMapper.
 */
package core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs read from a string array whose items look like "key|label".
 */
public class StringPairList extends DelegatingList<KeyValuePair> {

    /**
     * Each item is split at its first '|', so the label may hold more of them.
     */
    public static StringPairList loadFromResources(Context context, int arrayRes) {
        StringPairList res = new StringPairList();
        for (String item : context.getResources().getStringArray(arrayRes)) {
            int split = item.indexOf('|');
            // Every item needs a '|', since without one indexOf gives -1 and substring(0, -1)
            // throws. "1|First|x" gives key "1" and value "First|x".
            res.add(new KeyValuePair(item.substring(0, split), item.substring(split + 1)));
        }
        return res;
    }

    public String[] getValues() {
        // Built through map, so the result is a new array in item order.
        return map(new LabelMapper(this)).toArray(String.class);
    }

    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        for (KeyValuePair pair : this)
            keys.add(pair.key);
        return keys;
    }

    /**
     * Returns -1 when no pair has this key.
     */
    public int indexOfKey(String key) {
        KeyMatcher matcher = new KeyMatcher(this, key);
        for (int i = 0; i < size(); i++) {
            // The scan starts at index 0, so with duplicate keys the first index is returned.
            if (matcher.apply(get(i)))
                return i;
        }
        return -1;
    }
}
