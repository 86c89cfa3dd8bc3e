package com.norvedor.parser;

/**
 * A playlist URL given as it is: read and checked like a local HLS one.
 */
public class M3u8UrlParser extends LocalHlsUrlParser {
}
