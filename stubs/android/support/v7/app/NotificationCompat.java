/* Stand-in for the support library's NotificationCompat: the framework's builder under the called name. */
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    /** The setters the app chains return this type, so the chain can be stored as one. */
    public static class Builder extends Notification.Builder {

        /**
         * In this stub Builder extends the framework's Notification.Builder and each setter only
         * casts the framework's result back, unlike the support library, whose
         * NotificationCompat.Builder is a separate class that does not extend
         * Notification.Builder.
         */
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            return (Builder) super.setSmallIcon(icon);
        }

        @Override
        public Builder setLargeIcon(Bitmap icon) {
            return (Builder) super.setLargeIcon(icon);
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            return (Builder) super.setContentTitle(title);
        }

        @Override
        public Builder setContentText(CharSequence text) {
            return (Builder) super.setContentText(text);
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            return (Builder) super.setContentIntent(intent);
        }

        @Override
        public Builder setOngoing(boolean ongoing) {
            return (Builder) super.setOngoing(ongoing);
        }

        @Override
        public Builder setWhen(long when) {
            return (Builder) super.setWhen(when);
        }

        @Override
        public Builder setPriority(int priority) {
            return (Builder) super.setPriority(priority);
        }

        @Override
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            return (Builder) super.addAction(icon, title, intent);
        }

        @Override
        public Builder setTicker(CharSequence ticker) {
            return (Builder) super.setTicker(ticker);
        }

        @Override
        public Builder setDefaults(int defaults) {
            return (Builder) super.setDefaults(defaults);
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            return (Builder) super.setAutoCancel(autoCancel);
        }
    }
}
