package com.norvedor.parser;

/**
 * Youku progressive download: the parse API's first segment of the file of the requested quality.
 * TencentUrlParser was made from this parser, so it does the work; the API names Youku's files as
 * YoukuHlsUrlParser reads them.
 */
public class YoukuHpdUrlParser extends TencentUrlParser {

    @Override
    String mapFormatToQuality(String format) {
        return new YoukuHlsUrlParser().mapFormatToQuality(format);
    }
}
