package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * A small stand-in for the festival API server. It answers GET of the six collections of
 * CalteRelApi with the JSON in <name>.json of a data folder, where "{base}" becomes this
 * server's own address, and /images/<file> with the files of the folder's images/ subfolder.
 * Anything else is 404. It listens on 127.0.0.1 only.
 */
public class ApiServer {

    private static final List<String> COLLECTIONS = Arrays.asList("scheduleObjects", "notifications",
            "activities", "mapLocations", "eventlist", "locationtypes");

    private final HttpServer server;
    private final Path dataDir;

    private ApiServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Port 0 picks a free port.
     */
    public static ApiServer start(int port, Path dataDir) throws IOException {
        ApiServer apiServer = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), dataDir);
        apiServer.server.createContext("/", apiServer::handle);
        apiServer.server.start();
        return apiServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = null;
        if (exchange.getRequestMethod().equals("GET")) {
            if (COLLECTIONS.contains(path) && Files.isRegularFile(dataDir.resolve(path + ".json"))) {
                String json = new String(Files.readAllBytes(dataDir.resolve(path + ".json")), StandardCharsets.UTF_8);
                body = json.replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("images/") && !path.substring(7).contains("/")
                    && Files.isRegularFile(dataDir.resolve(path))) {
                body = Files.readAllBytes(dataDir.resolve(path));
                type = "image/png";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Arguments: port (0 for a free one) and data folder.
     */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " at " + apiServer.url());
    }
}
