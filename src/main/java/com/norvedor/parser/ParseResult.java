/*
 * Carries the stream URL that parseStreams picks, together with the parser that made it.
 */
package com.norvedor.parser;

/**
 * 二进制调用结果集
 */
public class ParseResult {
    String url;
    final InkeUrlParser parser;

    public ParseResult(InkeUrlParser parser){
        this.parser = parser;
    }
}
