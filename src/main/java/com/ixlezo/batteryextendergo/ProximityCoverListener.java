package com.ixlezo.batteryextendergo;

import core.task.EventArgs;
import core.task.EventHandler;

class ProximityCoverListener extends EventHandler {
    final AppService service;

    ProximityCoverListener(AppService service) {
        this.service = service;
    }

    /**
     * Stops auto mode only when the overlay is not showing and the cover setting is on (default true).
     */
    @Override
    public void handle(Object sender, EventArgs args) {
        if (!service.appState.blocked)
            if (service.settings.getBoolean("SETTING_PROXIMITY_COVER", true))
                service.stopAutoMode();
    }
}
