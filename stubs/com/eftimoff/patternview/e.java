/* Stand-in for the PatternView library's pattern-detected listener, under the obfuscated name the app calls. */
package com.eftimoff.patternview;

public interface e {
    void a();
}
