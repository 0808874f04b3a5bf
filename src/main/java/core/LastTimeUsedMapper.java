/*
 * Maps a UsageStats entry to its last-used time in milliseconds, and AppInfo uses this as the
 * ordering key.
 */
package core;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;

import core.functional.Function;

final class LastTimeUsedMapper implements Function<UsageStats, Long> {
    /**
     * UsageStats exists only from Lollipop on, and AppInfo calls this mapper only on that branch.
     */
    @SuppressLint("NewApi")
    @Override
    public Long apply(UsageStats usageStats) {
        return usageStats.getLastTimeUsed();
    }
}
