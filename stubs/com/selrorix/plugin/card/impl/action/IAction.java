package com.selrorix.plugin.card.impl.action;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a card action. */
public interface IAction {
}
