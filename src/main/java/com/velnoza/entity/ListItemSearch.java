/*
 * Wraps the "keywords" array of a JSON reply as a list of Search entries for Jackson to fill.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class ListItemSearch
{
    @JsonProperty("keywords")
    private java.util.List<Search> keywords;

    public java.util.List<Search> getKeywords()
    {
        return keywords;
    }

    public void setKeywords(java.util.List<Search> keywords)
    {
        this.keywords = keywords;
    }
}
