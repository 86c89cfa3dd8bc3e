package com.norvedor.core.network.util;

/**
 * The network probes' ping helper; the video test only holds one (PingTask pings).
 */
public class PingHelper {
}
