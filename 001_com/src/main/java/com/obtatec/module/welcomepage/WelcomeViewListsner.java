/*
 * Callbacks from the welcome view; onLeaveAnimatorEnd fires when its fade-out finishes.
 */
package com.obtatec.module.welcomepage;

public interface WelcomeViewListsner {
    public void onLeaveAnimatorEnd();

    public void onWelcomeAnimatorEnd();
}
