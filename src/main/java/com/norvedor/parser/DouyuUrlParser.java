package com.norvedor.parser;

/**
 * Douyu live rooms: like 6rooms (LiveStreamParser), the stream of the room list at the request URL.
 */
public class DouyuUrlParser extends LiveStreamParser {
}
