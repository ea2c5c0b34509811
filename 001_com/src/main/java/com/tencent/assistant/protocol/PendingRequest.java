/*
 * Pairs a queued task with the callback to call when its response arrives.
 */
package com.tencent.assistant.protocol;

public class PendingRequest
{
  public RequestTask task;
  public RequestCallback callback;
}
