/*
 * Event statistic record with type id 11 that flattens its fields into one pipe-separated line.
 */
package com.tencent.assistant.sdk.common.appstat.record;

public class EventRecord extends BaseRecord {

	public long timestamp;
	public long duration;
	public int code;
	public String label;
	public long startTime;

	public int getTypeId() {
		return 11;
	}

	public String toRecordString() {
		RecordBuilder builder = new RecordBuilder();
		// The order is timestamp, duration, label, code, startTime, reported; a null label is
		// written as null.
		return builder.append(this.timestamp).append(this.duration).append(this.label).append(this.code).append(this.startTime).append(this.reported).build();
	}
}
