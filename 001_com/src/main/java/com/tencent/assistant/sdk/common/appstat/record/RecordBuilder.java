/*
 * Joins values with a pipe after each one, so appending 5 then a builds 5|a|.
 */
package com.tencent.assistant.sdk.common.appstat.record;

public class RecordBuilder {
	private StringBuilder buffer;

	public RecordBuilder() {
		buffer = new StringBuilder();
	}

	public String build() {
		return buffer.toString();
	}

	public RecordBuilder append(Object value) {
		buffer.append(value);
		buffer.append("|");
		return this;
	}
}
