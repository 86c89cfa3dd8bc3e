package com.norvedor.data.source;

import com.norvedor.ui.model.ParseRequest;
import com.taldevio.new_ui.cases.CaseFiles;

import java.util.ArrayList;
import java.util.Random;

/**
 * Picks test videos from the cases of the case folder.
 */
public class UrlProvider {

    /** One of the YouTube cases at random, null when there is none. */
    public String getRandomYoutubeUrl() {
        ArrayList<String> urls = new ArrayList<String>();
        for (ParseRequest request : CaseFiles.readAll()) {
            if (request.getUrl().contains("youtube")) {
                urls.add(request.getUrl());
            }
        }
        return urls.isEmpty() ? null : urls.get(new Random().nextInt(urls.size()));
    }
}
