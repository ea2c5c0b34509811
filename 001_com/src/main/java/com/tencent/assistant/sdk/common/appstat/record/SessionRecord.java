/*
 * Session statistic record with type id 7.
 */
package com.tencent.assistant.sdk.common.appstat.record;

public class SessionRecord extends BaseRecord {

	public String name;
	public long startTime;
	public long endTime;
	public int count;

	public int getTypeId() {
		return 7;
	}

	public String toRecordString() {
		RecordBuilder builder = new RecordBuilder();
		// Writes name, startTime, endTime and count in that order; unlike EventRecord, it leaves
		// out the reported flag.
		return builder.append(this.name).append(this.startTime).append(this.endTime).append(this.count).build();
	}
}
