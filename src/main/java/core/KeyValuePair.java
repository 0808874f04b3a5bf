/*
 * Mutable pair; StringPairList fills key and value from each resource item.
 */
package core;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
