/* Stand-in for Play Services' ad request and its builder. */
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
