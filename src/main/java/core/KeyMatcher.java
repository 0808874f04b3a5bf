/*
 * Predicate over KeyValuePair that StringPairList.indexOfKey uses to find a pair by its key.
 */
package core;

import core.functional.Function;

/**
 * Matches a pair whose key equals the target exactly; it is case-sensitive.
 */
class KeyMatcher implements Function<KeyValuePair, Boolean> {

    final StringPairList outer;

    final String target;

    KeyMatcher(StringPairList outer, String target){
        this.outer = outer;
        this.target = target;
    }

    @Override
    public Boolean apply(KeyValuePair keyValuePair) {
        // equals is called on the pair's key, so a null key throws NullPointerException while a
        // null target never matches.
        return keyValuePair.key.equals(target);
    }
}
