/*
 * Unit conversions based on the display metrics, plus URL encoding.
 */
package core;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CoreUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 30 dp at density 2.625 is 78.75, giving 79.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the result follows the text size
        // setting.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Spaces become "%20" instead of "+", and '/' is encoded too, so the value stays one path
     * segment.
     */
    public static String urlEncodeUtf8(String value) {
        try {
            // For example, "a b/c" becomes "a%20b%2Fc".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new RuntimeException(e);
        }
    }
}
