package com.norvedor.parser;

/**
 * Migu HLS: like Youku's, the parse API gives the playlist, which is checked and reported with the
 * request (UrlParsePresenter reads the playlist text for migu).
 */
public class MiguUrlParser extends YoukuHlsUrlParser {
}
