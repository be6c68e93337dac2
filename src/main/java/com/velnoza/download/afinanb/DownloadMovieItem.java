/*
 * Holds one download's identity, source URL, local file path, state code and byte counts, plus a
 * selection flag used in edit mode. DownloadAdapter derives the shown percentage from downloadSize
 * and fileSize.
 */
package com.velnoza.download.afinanb;

import java.io.Serializable;

/**
 * 一个下载的章节视频
 */
public class DownloadMovieItem implements Serializable {

	/**
	 * A fixed value keeps stored objects readable after the class is recompiled, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int movieId;// 课程id
	private String movieName;// 视频名称
	private String downloadUrl;// 下载地址
	private String filePath;// 本地文件
	/**
	 * Starts at 0, which matches none of the ContentValue states, so a new item shows an empty
	 * status until a state is set.
	 */
	private int downloadState;// 下载状态，见ContentValue
	private long downloadSize;// 已下载字节
	/**
	 * Stays 0 until the size is known; the adapter shows 0% in that case.
	 */
	private long fileSize;// 文件总字节
	private boolean selected;// 编辑状态下是否选中

	public int getMovieId() {
		return movieId;
	}

	public void setMovieId(int movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
