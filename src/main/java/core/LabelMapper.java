/*
 * Maps a KeyValuePair to its value string through the Function interface.
 */
package core;

import core.functional.Function;

class LabelMapper implements Function<KeyValuePair, String> {

    final StringPairList outer;

    LabelMapper(StringPairList outer){
        this.outer = outer;
    }

    @Override
    public String apply(KeyValuePair keyValuePair) {
        return keyValuePair.value;
    }
}
