/*
 * Empty package-private class with no members.
 */
package com.obtatec.change.business.wallpaper.task;

class TaskHelper {
}
