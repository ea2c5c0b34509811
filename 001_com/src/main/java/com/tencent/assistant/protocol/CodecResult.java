/*
 * Pairs an integer return code with the JCE struct produced by an encrypt or decrypt step.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;

public class CodecResult
{
  public int returnCode;
  public JceStruct response;
}
