/*
 * Checked exception for argument errors that carries only a message.
 */
package com.obtatec.change.business.wallpaper.exception;

/**
 * 参数异常
 */
public class ArgException extends Exception {
	public ArgException(String message) {
		super(message);
	}
}
