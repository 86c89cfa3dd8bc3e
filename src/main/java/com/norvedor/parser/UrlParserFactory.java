/*
 * Picks a parser implementation for a site name and returns a new instance on each call, so no
 * parser state is shared between calls.
 */
package com.norvedor.parser;

public class UrlParserFactory {
    public UrlParser createParser(String site) {
        // A null name yields null rather than the default parser, so callers must check the
        // result.
        if (site == null) {
            return null;
        }
        // Lowercasing lets "Tencent" and "TENCENT" match; it uses the default locale.
        site = site.toLowerCase();
        UrlParser parser;
        if (site.equals("youku")) {
            parser = new YoukuUrlParser();
        } else if (site.equals("m3u8")) {
            parser = new M3u8UrlParser();
        } else if (site.equals("youku_hpd")) {
            parser = new YoukuHpdUrlParser();
        } else if (site.equals("migu_hpd")) {
            parser = new MiguHpdUrlParser();
        } else if (site.equals("youtube")) {
            parser = new YoutubeUrlParser();
        } else if (site.equals("iqiyi")) {
            parser = new IqiyiHpdApiUrlParser();
        } else if (site.equals("iqiyi_hls")) {
            parser = new IqiyiHlsUrlParser();
        } else if (site.equals("sohu")) {
            parser = new SohuUrlParser();
        } else if (site.equals("tencent")) {
            parser = new TencentUrlParser();
        } else if (site.equals("local")) {
            parser = new LocalHlsUrlParser();
        } else if (site.equals("migu")) {
            parser = new MiguUrlParser();
        } else if (site.equals("6rooms")) {
            parser = new LiveStreamParser();
        } else if (site.equals("douyu")) {
            parser = new DouyuUrlParser();
        } else if (site.equals("inke")) {
            parser = new InkeUrlParser();
        } else {
            // Any unrecognised name falls back to DefaultUrlParser.
            parser = new DefaultUrlParser();
        }
        return parser;
    }
}
