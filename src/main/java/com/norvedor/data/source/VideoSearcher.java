package com.norvedor.data.source;

import android.content.Context;

import com.norvedor.ui.model.ParseRequest;
import com.taldevio.new_ui.cases.CaseFiles;

import java.util.ArrayList;

/**
 * Finds videos of a site among the cases of the case folder.
 */
public class VideoSearcher {
    /** The sites by source number: 0 and 5 Youku, 1 iQiyi, 2 Tencent, 6 Migu. */
    static final String[] SITES = {"youku", "iqiyi", "qq.com", "", "", "youku", "migu"};

    public VideoSearcher(Context context) {
    }

    /** Up to count cases of the source's site, at the given quality. */
    public ArrayList<ParseRequest> search(String quality, int count, int source) {
        ArrayList<ParseRequest> found = new ArrayList<ParseRequest>();
        String site = source < SITES.length ? SITES[source] : "";
        for (ParseRequest request : CaseFiles.readAll()) {
            if (found.size() < count && !site.isEmpty() && request.getUrl().contains(site)) {
                request.setQuality(quality);
                found.add(request);
            }
        }
        return found;
    }
}
