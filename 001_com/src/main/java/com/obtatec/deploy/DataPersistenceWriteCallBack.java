/*
 * Callback told when writing a page element's data is done.
 */
package com.obtatec.deploy;

import com.obtatec.deploy.homepack.Element;

public interface DataPersistenceWriteCallBack {

	public void onWriteDataPersistenceDone(Element pageElement);
}
