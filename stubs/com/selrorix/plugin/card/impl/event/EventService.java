package com.selrorix.plugin.card.impl.event;

import com.selrorix.plugin.card.impl.IPlugin;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the card event service. No card plugin is loaded here. */
public class EventService {

    public static IPlugin getPlugin() {
        return null;
    }
}
