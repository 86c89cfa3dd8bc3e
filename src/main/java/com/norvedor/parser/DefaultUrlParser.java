package com.norvedor.parser;

/**
 * Any other site: the parse API resolves the page, and the first segment of the file of the
 * requested quality is used, as for the progressive download parsers.
 */
public class DefaultUrlParser extends TencentUrlParser {
}
