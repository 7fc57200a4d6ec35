// Stand-in server for the two hosts that the app's fixed http addresses name and that can't be
// reached here: the speed test's file host and ip-api.com. A run reaches it as the JVM's HTTP
// proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so the addresses in the app stay as
// written. Start it from the project folder: java stubs/stubserver/StubServer.java [PORT]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Rows of address prefix, then the FIELDS; the longest prefix that an address starts with wins. */
    private static final String PLACES = "stubs/stubserver/places.tsv";
    private static final String[] FIELDS = {"country", "countryCode", "region", "regionName", "city", "zip",
            "lat", "lon", "timezone", "isp", "org", "as"};
    /** A test file's size is in its name, such as /1MB.zip or /512KB.zip. */
    private static final Pattern TEST_FILE = Pattern.compile("/(\\d+)(KB|MB|GB)?\\.\\w+");

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stub server on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(PLACES))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                places.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json", exchange -> {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            byte[] body = ipApi(ip, places).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/", StubServer::testFile);
        server.start();
        return server;
    }

    private static void testFile(HttpExchange exchange) throws IOException {
        Matcher m = TEST_FILE.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int shift = m.group(2) == null ? 0 : 10 * ("KMG".indexOf(m.group(2).charAt(0)) + 1);
        long size = Long.parseLong(m.group(1)) << shift;
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(left, chunk.length));
            }
        }
    }

    /** The reply of ip-api.com/json for the caller's address. */
    static String ipApi(String ip, List<String[]> places) {
        String[] place = null;
        for (String[] row : places) {
            if (ip.startsWith(row[0]) && (place == null || row[0].length() > place[0].length())) {
                place = row;
            }
        }
        if (place == null) {
            return "{\"status\":\"fail\",\"message\":\"not in the stub's table\",\"query\":\"" + ip + "\"}";
        }
        StringBuilder json = new StringBuilder("{\"status\":\"success\"");
        for (int i = 0; i < FIELDS.length; i++) {
            String value = place[i + 1];
            boolean number = FIELDS[i].equals("lat") || FIELDS[i].equals("lon");
            json.append(",\"").append(FIELDS[i]).append("\":").append(number ? value : "\"" + value + "\"");
        }
        return json.append(",\"query\":\"").append(ip).append("\"}").toString();
    }
}
