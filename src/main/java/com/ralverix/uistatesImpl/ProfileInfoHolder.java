/*
 * Serializable bean for the parsed request, its URL and its IP info. TestStateView fills a fresh
 * one after a successful URL parse, and VideoPlayPresenter reads it back by walking the state
 * history. Each field stays null until its setter runs.
 */
package com.ralverix.uistatesImpl;

import com.norvedor.entity.IPInfo;
import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;

public class ProfileInfoHolder implements Serializable {
    private ParseRequest profile;
    private String url;
    private IPInfo ipInfo;

    public ParseRequest getProfile() {
        return profile;
    }

    public void setIpInfo(IPInfo ipInfo){
        this.ipInfo = ipInfo;
    }

    public void setProfile(ParseRequest profile) {
        this.profile = profile;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    public IPInfo getIpInfo(){
        return ipInfo;
    }
}
