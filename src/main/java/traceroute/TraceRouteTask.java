/*
 * Resolves the host through IpApiClient, then, when AppConfig.DO_TRACEROUTE is on, records a route
 * in a TraceRouteInfo. The route comes either from the installed traceroute binary or from pings
 * with a rising TTL. Both paths go through run, which starts a process with its error output
 * merged into its standard output and reads all of it.
 */
package traceroute;

import com.ralverix.externInterfaces.service.IpApiClient;
import com.taldevio.AppConfig;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host after AppConfig's traceroute settings: with the installed traceroute
 * command when IS_TRACEROUTE_CMD asks for it, otherwise with the system's ping, one TTL a hop.
 */
public class TraceRouteTask {

    /**
     * Group 1 is the address after "From" (hex digits, dots and colons, ending on a hex digit);
     * group 3 is the optional time value.
     */
    private static final Pattern HOP = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]*[0-9a-fA-F])(.*time=([\\d.]+) ms)?");

    /** Throws when the host does not resolve or no trace can run. */
    public TraceRouteInfo execute(String host) throws IOException {
        TraceRouteInfo info = new TraceRouteInfo();
        info.host = new IpApiClient().lookup(host).ip;
        if (!AppConfig.DO_TRACEROUTE) {
            return info;
        }
        // The timeout is set in ms and passed in seconds: 3000 becomes "3.0".
        String wait = String.valueOf(AppConfig.do_traceroute_timeout / 1000.0);
        String probes = String.valueOf(AppConfig.ipnum);
        if (AppConfig.IS_TRACEROUTE_CMD && TraceRouteInstaller.isInstalled()) {
            List<String> command = new ArrayList<>(Arrays.asList(TraceRouteInstaller.path, "-n",
                    "-m", String.valueOf(AppConfig.TRACEROUTE_MAX_HOP), "-q", probes, "-w", wait));
            if (AppConfig.TRACEROUTE_USE_PROTOCOL) {
                command.add("-I");
            }
            command.add(info.host);
            info.route = run(command.toArray(new String[0]));
            return info;
        }
        StringBuilder route = new StringBuilder();
        for (int ttl = 1; ttl <= AppConfig.TRACEROUTE_MAX_HOP; ttl++) {
            // With TTL set to ttl, a router that many hops away answers with "From ...".
            String out = run("ping", "-n", "-c", probes, "-i", "0.2", "-W", wait, "-t", String.valueOf(ttl), info.host);
            Matcher hop = HOP.matcher(out);
            boolean answered = hop.find();
            route.append(ttl).append("  ").append(answered ? hop.group(1) : "*");
            if (answered && hop.group(3) != null) {
                route.append("  ").append(hop.group(3)).append(" ms");
            }
            route.append('\n');
            // "bytes from" marks an echo reply from the target itself, so tracing stops before
            // TRACEROUTE_MAX_HOP.
            if (out.contains("bytes from")) {
                break;
            }
        }
        info.route = route.toString();
        return info;
    }

    private static String run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            return IOUtils.toString(process.getInputStream(), "UTF-8");
        } finally {
            // Runs after the output ends or reading fails, so no process is left running.
            process.destroy();
        }
    }
}
