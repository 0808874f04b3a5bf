/* Stand-in for the default provider zl builds. */
package com.google.android.gms.b;

class zs implements zr {
}
