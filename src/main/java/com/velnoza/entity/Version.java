/*
 * Binds a version-check reply from JSON. It covers the Android and iOS version ids, a version
 * code, release text and download addresses for each platform. Jackson fills the fields through
 * their annotations, so each JSON key is set by its annotation alone and field or accessor names
 * can change without affecting it. Every value is kept as a String.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class Version
{
    @JsonProperty("url")
    private String url;
    @JsonProperty("androidversionId")
    private String androidversionId;
    @JsonProperty("iosversionId")
    private String iosversionId;
    @JsonProperty("versioncode")
    private String versioncode;
    @JsonProperty("versioncontent")
    private String versioncontent;
    /**
     * This key and the three below it begin with a capital letter, unlike the others. The match is
     * case-sensitive, so "androidUrl" in the JSON would not fill this field.
     */
    @JsonProperty("AndroidUrl")
    private String androidUrl;
    @JsonProperty("IosPListUrl")
    private String iosPListUrl;
    /**
     * The field and its accessors drop the "Url" suffix, but the key read is still
     * "IosAppStoreUrl".
     */
    @JsonProperty("IosAppStoreUrl")
    private String iosAppStore;
    @JsonProperty("content")
    private String content;
    @JsonProperty("UpdateTime")
    private String updateTime;

    public String getIosversionId()
    {
        return iosversionId;
    }

    public void setIosversionId(String iosversionId)
    {
        this.iosversionId = iosversionId;
    }

    public String getAndroidversionId()
    {
        return androidversionId;
    }

    public void setAndroidversionId(String androidversionId)
    {
        this.androidversionId = androidversionId;
    }

    public String getAndroidUrl()
    {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl)
    {
        this.androidUrl = androidUrl;
    }

    public String getIosPListUrl()
    {
        return iosPListUrl;
    }

    public void setIosPListUrl(String iosPListUrl)
    {
        this.iosPListUrl = iosPListUrl;
    }

    public String getIosAppStore()
    {
        return iosAppStore;
    }

    public void setIosAppStore(String iosAppStore)
    {
        this.iosAppStore = iosAppStore;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getVersioncode()
    {
        return versioncode;
    }

    public void setVersioncode(String versioncode)
    {
        this.versioncode = versioncode;
    }

    public String getVersioncontent()
    {
        return versioncontent;
    }

    public void setVersioncontent(String versioncontent)
    {
        this.versioncontent = versioncontent;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
