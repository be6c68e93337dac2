/*
 * Holds one keyword from the title key of a JSON entry.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 热门搜索关键字
 */
public class Search {
    @JsonProperty("title")
    private String title;

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }
}
