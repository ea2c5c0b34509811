/*
 * Declares an empty class with no fields or methods.
 */
package com.obtatec.module.surpriseapp.database;

public class DatabaseSchema {
}
