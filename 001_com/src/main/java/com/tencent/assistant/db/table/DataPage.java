/*
 * One page of st_data rows, where ids.get(i) is the _id of dataList.get(i).
 */
package com.tencent.assistant.db.table;

import java.util.List;

public class DataPage 
{
    public List<String> dataList;
    public List<Long> ids;
}
