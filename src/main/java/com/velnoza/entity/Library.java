/*
 * Holds a login reply read by Jackson: whether login worked, the user id and a library name.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class Library {
	@JsonProperty("loginResult")
	private Boolean loginResult;
	@JsonProperty("userId")
	private String userId;
	/**
	 * The annotation binds the exact key "libiaryName", so renaming the field or its accessors
	 * does not change which JSON key is read.
	 */
	@JsonProperty("libiaryName")
	private String libiaryName;

	public Boolean getLoginResult() {
		return loginResult;
	}

	public void setLoginResult(Boolean loginResult) {
		this.loginResult = loginResult;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLibiaryName() {
		return libiaryName;
	}

	public void setLibiaryName(String libiaryName) {
		this.libiaryName = libiaryName;
	}

}
