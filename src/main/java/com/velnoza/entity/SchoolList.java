/*
 * Wraps the "schoolList" JSON array as SchoolItem objects. The field annotation sets the key read,
 * whatever the getList and setList names suggest.
 */
package com.velnoza.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class SchoolList
{
    @JsonProperty("schoolList")
    private List<SchoolItem> schoolList;

    public List<SchoolItem> getList()
    {
        return schoolList;
    }

    public void setList(List<SchoolItem> list)
    {
        this.schoolList = list;
    }
}
