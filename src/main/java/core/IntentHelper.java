/*
 * Static helpers that start common activities: email, text sharing, URLs and app store pages.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {

    public static void sendEmail(Context context, String chooserTitle, String subject, String address) {
        // fromParts builds the mailto URI from the address, and ACTION_SENDTO with that URI limits
        // the choice to apps that handle mailto.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void shareText(Context context, String chooserTitle, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears every time instead of a remembered default app.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void openUrl(Context context, String url) {
        // Nothing here catches ActivityNotFoundException, which startActivity throws when no app
        // handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPlayStore(Context context, String packageName) {
        // market: URIs open only where an installed app store handles that scheme.
        openUrl(context, "market://details?id=" + packageName);
    }

    public static Intent intentFor(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }
}
