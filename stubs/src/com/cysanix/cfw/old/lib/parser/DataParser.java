package com.cysanix.cfw.old.lib.parser;

/**
 * Stand-in for the card launcher's response parser (the launcher is a host program that can't be
 * had here). The card only names the type in its YoutubeNetwork callbacks.
 */
public class DataParser {
}
