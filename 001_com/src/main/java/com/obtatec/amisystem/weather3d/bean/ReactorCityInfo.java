/*
 * Public mutable city record; mMarkID starts at a fixed code unless it is reassigned.
 */
package com.obtatec.amisystem.weather3d.bean;

public class ReactorCityInfo {
  public String mCityName;
  public int mSK;
  public String mProvinceName;
  public String mMarkID = "N01003";
}
