/*
 * Declares a child counter and get/set pairs for a database item id and a screen id.
 */
package com.obtatec.deploy.homepack.favorites;

public interface IContainer 
{
    public void addChildrenNum();
    public int getChildrenNum();
    public long getDBItemId();
    public void setDBItemId(long dbId);
    public long getScreenId();
    public void setScreenId(long screenId);
}
