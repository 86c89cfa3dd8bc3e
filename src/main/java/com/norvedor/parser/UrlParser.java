package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

public interface UrlParser {
    /**
     * The Tencent and Youku parsers here return at once and report later through parseCallback.
     */
    void parse(ParseRequest request, ParseCallback parseCallback);
}
