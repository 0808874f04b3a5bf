/* Stand-in for Play Services' result status. */
package com.google.android.gms.common.api;

public final class Status {
}
