/*
 * Mutable city entry with public fields; the constructor presets a fixed default city code.
 */
package com.obtatec.amisystem.weather3d.data;

public class CityRecord {
    public String cityCode;
    public String cityName;
    public String cityPinyin;
    public int sortOrder;

    public CityRecord() {
        this.cityCode = "N01003";
    }
}
