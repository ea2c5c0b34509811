/*
 * Hands out 1, 2, 3 and so on under the class lock, wrapping past Integer.MAX_VALUE.
 */
package com.tencent.assistant.protocol;

public class SequenceGenerator
{
  private static int sequence = 0;

  public static synchronized int nextSequence()
  {
    sequence = 1 + sequence;
    return sequence;
  }
}
