/*
 * Reporting interface for typed statistics records, one string per call.
 */
package com.tencent.assistant.supersdk;

/**
 * Reports one statistics record of a type to the app-store server.
 */
public interface StatisticsManager {
    void report(int type, String record);
}
