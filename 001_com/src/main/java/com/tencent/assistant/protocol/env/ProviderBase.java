/*
 * Declares the factory that hands Environment2 its CmdFilter.
 */
package com.tencent.assistant.protocol.env;

/**
 * 工厂基类
 * 
 */
public abstract class ProviderBase {
	public abstract CmdFilter getContextProvider();
}
