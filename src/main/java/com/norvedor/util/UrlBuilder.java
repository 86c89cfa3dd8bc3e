package com.norvedor.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsavan.upload.Logger;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Picks a live room from a site's hot list ({"data":[{"uid","liveid"}...]}, most watched first)
 * and gives the query that opens its live page.
 */
public class UrlBuilder {

    private final String hotlistUrl;

    private final String site;

    public UrlBuilder(String hotlistUrl, String site) {
        this.hotlistUrl = hotlistUrl;
        this.site = site;
    }

    /** "uid=...&id=..." of the first room. Throws when the list cannot be read or is empty. */
    public String getQuery() throws IOException {
        String json = IOUtils.toString(new URL(hotlistUrl), StandardCharsets.UTF_8);
        JsonObject room = new Gson().fromJson(json, JsonObject.class).getAsJsonArray("data").get(0).getAsJsonObject();
        String query = "uid=" + room.get("uid").getAsString() + "&id=" + room.get("liveid").getAsString();
        Logger.getInstance().log(site, "live room from the hot list: " + query);
        return query;
    }
}
