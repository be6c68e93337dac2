/*
 * Maps one JSON theme record, with its id, name, time, capture, visit count and a "detail" list of
 * courses, onto an object that Jackson fills. It can also be built by hand in a single call
 * through the seven-argument constructor. Every scalar value is kept as a String, including the
 * visit count, so any arithmetic needs parsing first.
 */
package com.velnoza.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ImTheme
{
    @JsonProperty("rowId")
    private String rowId;
    @JsonProperty("dataid")
    private String dataid;
    @JsonProperty("dataname")
    private String dataname;
    @JsonProperty("specialtime")
    private String specialtime ;
    @JsonProperty("capture")
    private String capture;
    @JsonProperty("visitcount")
    private String visitcount; 
    @JsonProperty("detail")
    private ArrayList<Course> detail;
    
    /**
     * Arguments come in field order, with the course list last. The list is stored as the caller's
     * reference, so later changes to it show through getDetail.
     */
    public ImTheme(String rowId,String dataid,String dataname,String specialtime,String capture,String visitcount,ArrayList<Course> videoList)
    {
        this.rowId = rowId;
        this.dataid = dataid;
        this.dataname = dataname;
        this.specialtime = specialtime;
        this.capture = capture;
        this.visitcount = visitcount;
        this.detail = videoList;
    }

    public String getRowId()
    {
        return rowId;
    }

    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }

    public String getDataid()
    {
        return dataid;
    }

    public void setDataid(String dataid)
    {
        this.dataid = dataid;
    }

    public String getVisitcount()
    {
        return visitcount;
    }

    public void setVisitcount(String visitcount)
    {
        this.visitcount = visitcount;
    }

    public String getDataname()
    {
        return dataname;
    }

    public void setDataname(String dataname)
    {
        this.dataname = dataname;
    }

    public String getSpecialtime()
    {
        return specialtime;
    }

    public void setSpecialtime(String specialtime)
    {
        this.specialtime = specialtime;
    }

    public String getCapture()
    {
        return capture;
    }

    public void setCapture(String capture)
    {
        this.capture = capture;
    }


    public ArrayList<Course> getDetail()
    {
        return detail;
    }

    public void setDetail(ArrayList<Course> videoList)
    {
        this.detail = videoList;
    }

    /**
     * Declaring the seven-argument constructor removes the implicit default, and Jackson needs a
     * no-argument constructor to create the object before it sets the annotated fields.
     */
    public ImTheme()
    {
        super();
    }
    
}
