/*
 * Converts a picker position back to a package name by indexing the full ordered app list held by
 * AppSelectionCallback.
 */
package com.ixlezo.batteryextendergo;

import core.functional.Function;

class IndexToPackageMapper implements Function<Integer, String> {
    final AppSelectionCallback callback;

    IndexToPackageMapper(AppSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public String apply(Integer index) {
        return callback.selected.get(index).packageName;
    }
}
