// Stand-in for the platform's message center: receives published messages, prints them
// to stdout and lists them. JDK only. Run: java stubs/message-center/MessageCenterStub.java [port]
//   POST /msg/publish  body = JSON MsgPublishRequest -> {"status":200,"message":"成功","data":true}
//   GET  /msg/list     -> JSON array of the received bodies, in order received
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterStub {

    private static final List<String> RECEIVED = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/msg/publish", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"status\":405,\"message\":\"POST only\"}");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            synchronized (RECEIVED) {
                RECEIVED.add(body.isEmpty() ? "null" : body);
            }
            System.out.println("message received: " + body);
            send(ex, 200, "{\"status\":200,\"message\":\"成功\",\"data\":true}");
        });
        server.createContext("/msg/list", ex -> {
            String list;
            synchronized (RECEIVED) {
                list = "[" + String.join(",", RECEIVED) + "]";
            }
            send(ex, 200, list);
        });
        server.start();
        System.out.println("message center stand-in listening on http://127.0.0.1:" + port);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
