/*
 * Mutable holder for one tracked event: a Long id, a developer id string, a start time and a time
 * cost as Long, a data string and an action name. Every field starts as null, and each field has a
 * plain getter and setter with no checks.
 */
package com.taltevik.web.jcloudserver.beans;

public class Tracker {
    private Long tId;
    private String developerid;
    private Long eventstarttime;
    private Long timecost;
    private String tdata;
    private String action;

    /**
     * Because the accessor is named gettId, bean tools derive the property name tId from it.
     */
    public Long gettId() {
        return tId;
    }

    public void settId(Long tId) {
        this.tId = tId;
    }

    public String getDeveloperid() {
        return developerid;
    }

    public void setDeveloperid(String developerid) {
        this.developerid = developerid;
    }

    public Long getEventstarttime() {
        return eventstarttime;
    }

    public void setEventstarttime(Long eventstarttime) {
        this.eventstarttime = eventstarttime;
    }

    public Long getTimecost() {
        return timecost;
    }

    public void setTimecost(Long timecost) {
        this.timecost = timecost;
    }

    public String getTdata() {
        return tdata;
    }

    public void setTdata(String tdata) {
        this.tdata = tdata;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
