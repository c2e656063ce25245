/*
 * Carries one analytics event with its spot, the did and wid values and a user agent string; it is
 * filled through setters only.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body of an analytics event.
 */
public class EventRequest implements Serializable {
    /**
     * All five fields are strings and none is checked or given a default here, so any left unset
     * stays null.
     */
    private String event;
    private String spot;
    private String did;
    private String wid;
    private String user_agent;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
