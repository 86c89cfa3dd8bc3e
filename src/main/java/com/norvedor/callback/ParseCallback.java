package com.norvedor.callback;

import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;

public interface ParseCallback {
    /**
     * code: 2 bad request, 3 exception while parsing, 4 success (request filled in, payload the
     * playlist text or null), 5 no usable URL, 6 Inke failure, 22 the parser's 120 s timer.
     */
    void onResult(int code, ParseRequest request, Serializable payload);
}
