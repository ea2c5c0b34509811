/*
 * Base for statistic records, holding only the reported flag.
 */
package com.tencent.assistant.sdk.common.appstat.record;

public abstract class BaseRecord {
	public boolean reported = false;
}
