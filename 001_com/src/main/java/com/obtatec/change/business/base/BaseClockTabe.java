/*
 * Table base that fixes the content authority used by the clock tables.
 */
package com.obtatec.change.business.base;

public abstract class BaseClockTabe extends BaseTable {


    public BaseClockTabe( String tableName) {
        super("com.obtatec.change.clock.outsystem", tableName);
    }

    @Override
    public String getIDWhere() {
        return null;
    }

}
