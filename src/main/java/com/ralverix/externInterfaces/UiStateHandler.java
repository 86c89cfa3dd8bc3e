package com.ralverix.externInterfaces;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

public interface UiStateHandler {
    /** Resolves the request's page URL for its source type; results arrive through callback. */
    void parse(ParseRequest request, ParseCallback callback);
}
