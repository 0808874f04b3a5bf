/* Stand-in for the remote logging library's log level, under the obfuscated name the app calls. */
package com.b.a;

public enum ad {
    Error, Warning
}
