/*
 * Checks only that url and quality are present, reporting code 2 otherwise. It then hands the
 * request to a new YoukuHlsUrlParser, which maps the quality and may reject it.
 */
package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

public class YoukuUrlParser implements UrlParser {
    @Override
    public void parse(ParseRequest request, ParseCallback parseCallback) {
        String url = request.getUrl();
        String quality = request.getQuality();
        if (quality == null || url == null || quality.equals("")) {
            parseCallback.onResult(2, null, null);
            return;
        }
        UrlParser parser = new YoukuHlsUrlParser();
        parser.parse(request, parseCallback);
    }
}
