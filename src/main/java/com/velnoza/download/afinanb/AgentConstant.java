/*
 * Shared table-name constants for finished entries and download task records.
 */
package com.velnoza.download.afinanb;

public interface AgentConstant {
	public static final String FINISH_TABLE = "finish";
	
	//下载信息表
	public static final String DOWNLOADTASK_TABLE = "downloadtask";
	

}
