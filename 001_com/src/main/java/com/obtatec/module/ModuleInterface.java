package com.obtatec.module;

/**
 * 
 * 模块接口。实现该接口可以使模块的控制统一化。
 * 
 */
public interface ModuleInterface {

	/**
	 * 判断模块是否已经打开
	 * @return 已打开返回true，否则返回false
	 */
	public boolean isModuleTurnedOn();
}
