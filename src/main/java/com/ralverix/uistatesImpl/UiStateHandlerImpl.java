package com.ralverix.uistatesImpl;

import com.ralverix.externInterfaces.UiStateHandler;
import com.norvedor.parser.UrlParser;
import com.norvedor.parser.UrlParserFactory;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

public class UiStateHandlerImpl implements UiStateHandler {

    @Override
    public void parse(ParseRequest request, ParseCallback callback) {
        // The factory picks a parser from the request's source type; when it returns null, nothing
        // runs and the callback is never called.
        UrlParser parser = new UrlParserFactory().createParser(request.getSourceType());

        if (null != parser) {
            parser.parse(request, callback);
        }
    }
}
