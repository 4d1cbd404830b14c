package org.velriren.console;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the maker's console, which cannot be had; it is not the real console. A small server
 * on the JDK's HTTP server, bound to 127.0.0.1, answering the calls the agent makes and keeping every
 * call it is sent:
 * <ul>
 * <li>POST /api/server/{name}: a server's subscription;</li>
 * <li>POST /api/hdiv-config/{application}/: stores the application's config (a JSON object),
 * stamped with the time it arrived;</li>
 * <li>GET /api/hdiv-config/{application}/[yyyyMMddHHmmssSSSZ]: the stored config with its stamp
 * added as "updateDate", only when the stamp is newer than the date asked (or none is asked); else an
 * empty answer;</li>
 * <li>POST /api/metrics, POST /api/threats: reports, kept as sent;</li>
 * <li>GET /api/dataflow-config: the dataflow settings held by this stand-in.</li>
 * </ul>
 * Start: {@code java -cp stubs/console/target/classes org.velriren.console.ConsoleStub [port]}; without
 * the argument the port is the system property console.port, else 8089. Each call is printed.
 */
public class ConsoleStub implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String CONFIG = "/api/hdiv-config/";

    /** One call as it arrived. */
    public static final class Call {

        public final String method;

        public final String path;

        public final String token;

        public final String body;

        Call(String method, String path, String token, String body) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " token=" + token + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final HttpServer server;

    private final List<Call> calls = new CopyOnWriteArrayList<Call>();

    /** Touched only by the server's one dispatcher thread. */
    private final Map<String, String> configs = new HashMap<String, String>();

    private final Map<String, Long> configDates = new HashMap<String, Long>();

    private long lastStamp;

    private volatile String dataflowConfig = "{\"packages\":[],\"projectsRootPackage\":null}";

    /** Port 0 takes a free one. */
    public ConsoleStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this);
    }

    public static void main(String[] args) throws IOException {
        ConsoleStub console = new ConsoleStub(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("console.port", "8089")));
        console.start();
        System.out.println("Console stand-in listening on " + console.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setDataflowConfig(String json) {
        dataflowConfig = json;
    }

    /** The calls kept so far whose path starts with the prefix, in arrival order. */
    public List<Call> calls(String pathPrefix) {
        List<Call> found = new ArrayList<Call>();
        for (Call call : calls) {
            if (call.path.startsWith(pathPrefix)) {
                found.add(call);
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(read(exchange.getRequestBody()), UTF8).trim();
        Call call = new Call(method, path, exchange.getRequestHeaders().getFirst("X-hdiv-console-services-token"), body);
        calls.add(call);
        System.out.println("Console stand-in: " + call);
        String[] parts = path.split("/", -1);
        boolean post = "POST".equals(method);
        int status = 200;
        String answer = "";
        if (post && path.startsWith("/api/server/") && parts.length == 4) {
            // kept above
        } else if (post && path.startsWith(CONFIG) && parts.length == 5 && parts[4].isEmpty() && body.startsWith("{")) {
            lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
            configs.put(parts[3], body);
            configDates.put(parts[3], lastStamp);
        } else if ("GET".equals(method) && path.startsWith(CONFIG) && parts.length == 5) {
            try {
                answer = config(parts[3], parts[4]);
            } catch (ParseException e) {
                status = 400;
            }
        } else if (post && (path.equals("/api/metrics") || path.equals("/api/threats"))) {
            // kept above
        } else if ("GET".equals(method) && path.equals("/api/dataflow-config")) {
            answer = dataflowConfig;
        } else {
            status = 404;
        }
        byte[] bytes = answer.getBytes(UTF8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String config(String application, String since) throws ParseException {
        String config = configs.get(application);
        if (config == null) {
            return "";
        }
        long date = configDates.get(application);
        if (!since.isEmpty() && date <= new SimpleDateFormat("yyyyMMddHHmmssSSSZ").parse(since).getTime()) {
            return "";
        }
        String rest = config.substring(1).trim();
        return "{\"updateDate\":" + date + (rest.startsWith("}") ? "" : ",") + rest;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
