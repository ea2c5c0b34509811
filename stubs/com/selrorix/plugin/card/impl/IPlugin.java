package com.selrorix.plugin.card.impl;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the card plugin. */
public interface IPlugin {
}
