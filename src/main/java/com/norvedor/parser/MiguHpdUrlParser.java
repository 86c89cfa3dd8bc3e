package com.norvedor.parser;

/**
 * Migu progressive download: like YoukuHpdUrlParser, the parse API's first segment of the file of
 * the requested quality.
 */
public class MiguHpdUrlParser extends YoukuHpdUrlParser {
}
