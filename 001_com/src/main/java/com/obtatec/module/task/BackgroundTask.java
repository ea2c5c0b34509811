/*
 * A single method taking no arguments; implementations return nothing to the caller.
 */
package com.obtatec.module.task;

/**
 * Work the launcher runs once on a background thread after start.
 */
public interface BackgroundTask {
    void execute();
}
