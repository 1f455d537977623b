/*
 * Stand-in for the app's own backend, which can't be had: the REST API (a_url, under /api/), the
 * picture service (i_url = /images/users/, iu_url = /images/, ib_url = /images/base/), the live chat
 * socket (c_url, socket.io on its own port) and a plain stand-in for Twitter's OAuth and users/show
 * endpoints (/twitter/), which twitter4j is pointed at by system properties. It keeps its data in
 * memory, starts from a seed JSON file, and computes every reply from that data and from what the app
 * sends (Backend holds the data and the rules).
 *
 * Tests: StubServer server = StubServer.start(seedPath, 8765, 8766); ... server.stop();
 * Command line: java co.mirinex.stubserver.StubServer <seed.json> [httpPort] [socketPort]
 */
package co.mirinex.stubserver;

import co.mirinex.stubserver.Backend.Failure;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.netty.channel.EventLoopGroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    /** The server started by the system class loader when this copy was loaded by another one (a Robolectric sandbox). */
    private final Object remote;
    private Backend backend;
    private TwitterStandIn twitter;
    private HttpServer http;
    private ExecutorService workers;
    private SocketIOServer socket;
    private final Map<String, Set<SocketIOClient>> connections = new ConcurrentHashMap<>();
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();

    private StubServer(Object remote) {
        this.remote = remote;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer <seed.json> [httpPort] [socketPort]");
            System.exit(2);
        }
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        int socketPort = args.length > 2 ? Integer.parseInt(args[2]) : 8766;
        start(Paths.get(args[0]), httpPort, socketPort);
        System.out.println("Stub server: http://localhost:" + httpPort + "/api/ and socket http://localhost:" + socketPort);
    }

    public static StubServer start(Path seed, int httpPort, int socketPort) throws IOException {
        try (InputStream in = Files.newInputStream(seed)) {
            return start(in, httpPort, socketPort);
        }
    }

    /**
     * Starts the server. Loaded inside a Robolectric sandbox, the server itself runs from the system
     * class loader instead, so that netty's clocks and threads are not those of the sandbox.
     */
    public static StubServer start(InputStream seed, int httpPort, int socketPort) throws IOException {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() != system) {
            try {
                Class<?> outside = Class.forName(StubServer.class.getName(), true, system);
                if (outside != StubServer.class) {
                    return new StubServer(outside.getMethod("start", InputStream.class, int.class, int.class).invoke(null, seed, httpPort, socketPort));
                }
            } catch (ClassNotFoundException e) {
                // only this class loader knows the server: run it here
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        StubServer server = new StubServer(null);
        server.open(seed.readAllBytes(), httpPort, socketPort);
        return server;
    }

    public void stop() {
        if (remote != null) {
            call("stop");
            return;
        }
        if (http != null) http.stop(0);
        if (workers != null) workers.shutdownNow();
        if (socket != null) {
            // SocketIOServer.stop() waits netty's two-second quiet period for each of its two thread
            // groups; ending them with no quiet period first makes a stop take a fraction of a second.
            for (String group : new String[] {"bossGroup", "workerGroup"}) {
                try {
                    Field field = SocketIOServer.class.getDeclaredField(group);
                    field.setAccessible(true);
                    ((EventLoopGroup) field.get(socket)).shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // then stop() below takes its usual time
                }
            }
            socket.stop();
        }
    }

    /** Everything the server holds now (users, settings, messages, events, answers, invites), as JSON text. */
    public String dump() {
        return remote != null ? (String) call("dump") : backend.dump();
    }

    /** Whether a chat socket is open that said it is this user (its "id" event). */
    public boolean isConnected(String userId) {
        if (remote == null) return !connections.getOrDefault(userId, Set.of()).isEmpty();
        try {
            return (Boolean) remote.getClass().getMethod("isConnected", String.class).invoke(remote, userId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String method) {
        try {
            return remote.getClass().getMethod(method).invoke(remote);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void open(byte[] seed, int httpPort, int socketPort) throws IOException {
        String base = "http://localhost:" + httpPort + "/";
        ObjectNode root = (ObjectNode) Backend.JSON.readTree(new String(seed, StandardCharsets.UTF_8).replace("${base}", base));
        backend = new Backend(root, base);
        twitter = new TwitterStandIn(root.path("twitter_accounts"), base);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        workers = Executors.newCachedThreadPool();
        http.setExecutor(workers);
        http.start();
        try {
            Configuration config = new Configuration();
            config.setHostname(loopback.getHostAddress());
            config.setPort(socketPort);
            config.getSocketConfig().setReuseAddress(true);
            // Long polling only: with the websocket upgrade offered, an event the client sends while it
            // upgrades (the app's "id" right after connecting) was now and then lost, and the user never registered.
            config.setTransports(com.corundumstudio.socketio.Transport.POLLING);
            socket = new SocketIOServer(config);
            socket.addEventListener("id", String.class, (client, id, ack) -> register(client, id));
            // (body, from, to): a listener for one type would get only the first argument
            socket.addMultiTypeEventListener("chat message", (client, args, ack) -> chat(client, args.get(0), args.get(1), args.get(2)),
                    String.class, String.class, String.class);
            socket.addDisconnectListener(this::unregister);
            socket.start();
        } catch (RuntimeException e) {
            stop();
            throw new IOException("Chat socket could not start on port " + socketPort, e);
        }
    }

    // -- chat socket --

    private void register(SocketIOClient client, String userId) {
        if (!Backend.present(userId)) return;
        unregister(client);
        client.set("userId", userId);
        connections.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet()).add(client);
    }

    private void unregister(SocketIOClient client) {
        Object userId = client.get("userId");
        if (userId != null && connections.containsKey(userId.toString())) connections.get(userId.toString()).remove(client);
    }

    /** Stores the message, so the REST discussions show it, and sends it to the recipient's connections. */
    private void chat(SocketIOClient client, String body, String from, String to) {
        Object registered = client.get("userId");
        if (body == null || !Backend.present(from) || !Backend.present(to)) return;
        if (registered != null && !registered.toString().equals(from)) return;
        ObjectNode message = backend.addMessage(from, to, body, Backend.now());
        // a Map reaches the app as one JSONObject (an org.json object would arrive empty)
        Map<String, Object> payload = Map.of("sender", from, "message", body, "timestamp", message.get("timestamp").asText());
        for (SocketIOClient target : connections.getOrDefault(to, Set.of())) target.sendEvent("chat message", payload);
    }

    // -- HTTP --

    /** A reply: status, content type, body, and a Location for redirects. */
    record Reply(int status, String type, byte[] body, String location) {
        static Reply json(JsonNode node) {
            return new Reply(200, JSON_TYPE, node.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply text(String type, String text) {
            return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (Failure failure) {
            reply = error(failure.status, failure.getMessage());
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e));
        }
        if (reply.location() != null) exchange.getResponseHeaders().set("Location", reply.location());
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Reply error(int status, String message) {
        return new Reply(status, JSON_TYPE, Backend.object("error", message).toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/api/")) return Reply.json(api(method, path.substring(5), query, body, exchange));
        if (path.startsWith("/images/")) return images(method, path.substring(8), query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        if (path.startsWith("/graph/")) return graph(path.substring(7), query, exchange.getLocalAddress().getPort());
        if (path.startsWith("/twitter/")) {
            return twitter.handle(method, path.substring(9), query, exchange.getRequestHeaders().getFirst("Authorization"), new String(body, StandardCharsets.UTF_8));
        }
        throw new Failure(404, "No such path " + path);
    }

    /**
     * Plain stand-in for the one Facebook Graph call the app makes itself (with Volley, not through
     * the SDK): GET <facebook id>/picture?type=large&redirect=false, answered with where the account's
     * picture is; the picture itself is drawn by the picture service. Tests route
     * https://graph.facebook.com/ here (AppDriver.routeGraphToServer).
     */
    private static Reply graph(String path, Map<String, String> query, int port) {
        String[] parts = path.split("/");
        if (parts.length != 2 || !parts[1].equals("picture") || !"false".equals(query.get("redirect"))) throw new Failure(404, "No such Graph call " + path);
        return Reply.json(Backend.object("data", Backend.object("url", "http://localhost:" + port + "/images/facebook/" + parts[0] + ".jpg", "is_silhouette", false)));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static ObjectNode object(byte[] body) throws IOException {
        JsonNode node;
        try {
            node = body.length == 0 ? null : Backend.JSON.readTree(body);
        } catch (JsonProcessingException e) {
            throw new Failure(400, "Unreadable JSON: " + e.getOriginalMessage());
        }
        if (node == null || !node.isObject()) throw new Failure(400, "A JSON object is expected");
        return (ObjectNode) node;
    }

    private static String need(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) throw new Failure(400, "Missing parameter " + key);
        return value;
    }

    private JsonNode api(String method, String path, Map<String, String> query, byte[] body, HttpExchange exchange) throws IOException {
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("appusers/signup")) return backend.signup(object(body)); // who signs up is not known yet
        String requester = backend.authenticate(exchange.getRequestHeaders().getFirst("token"), exchange.getRequestHeaders().getFirst("ID"));
        String route = method + " " + parts[0] + (parts.length > 1 ? "/" + parts[1] : "");
        if (route.equals("GET appusers/get-version")) return backend.version();
        if (route.equals("GET appusers/nearby")) return backend.nearby(need(query, "id"), Integer.parseInt(query.getOrDefault("call", "0")), requester);
        if (route.equals("POST appusers/send-invites")) return backend.sendInvites(object(body), requester);
        if (route.equals("POST appusers/send-invites-email")) return backend.sendInvitesEmail(object(body), requester);
        if (parts.length == 2 && parts[0].equals("appusers") && method.equals("GET")) return backend.getUser(parts[1], requester);
        if (parts.length == 2 && parts[0].equals("appusers") && method.equals("PUT")) return backend.putUser(parts[1], object(body), requester);
        if (parts.length == 2 && parts[0].equals("settings") && method.equals("GET")) return backend.settings(parts[1], null, requester);
        if (parts.length == 2 && parts[0].equals("settings") && method.equals("PUT")) return backend.settings(parts[1], object(body), requester);
        if (route.equals("GET connections/discussions")) return backend.discussions(need(query, "id"), requester);
        if (route.equals("GET messages/discussion")) return backend.discussion(need(query, "id1"), need(query, "id2"), requester);
        if (route.equals("GET registrations/register-token")) return backend.registerToken(need(query, "id"), query.getOrDefault("token", ""), requester); // an empty code is an invalid one
        if (route.equals("GET events/get-attendees-mobile")) return backend.attendees(need(query, "id"));
        if (parts.length == 2 && parts[0].equals("events") && method.equals("GET")) return backend.getEvent(parts[1]);
        if (parts.length == 2 && parts[0].equals("eventsettings") && method.equals("GET")) return backend.eventSettings(parts[1]);
        if (route.equals("GET updates/newest")) return backend.updates(need(query, "id"), query.get("date"));
        if (route.equals("POST answers")) return backend.answer(object(body), requester);
        throw new Failure(404, "No such call " + method + " " + path);
    }

    // -- pictures --

    /**
     * users/, base/ and getUserImage/ + id + ".jpg": the user's uploaded picture, else one drawn for
     * the user. getBanner/ + event id + ".jpg": a banner drawn for the event. Any other picture
     * path (speakers, sponsors, poll choices in the seed) gets one drawn for its name.
     * POST saveAnalyticsImages?type=user&name=id with a multipart part "picture" stores the picture.
     */
    private Reply images(String method, String path, Map<String, String> query, byte[] body, String contentType) throws IOException {
        if (method.equals("POST") && path.equals("saveAnalyticsImages")) {
            if (!"user".equals(query.get("type"))) throw new Failure(400, "Only type=user is stored");
            return Reply.json(backend.savePicture(need(query, "name"), part(body, contentType, "picture")));
        }
        if (!method.equals("GET")) throw new Failure(405, "Pictures are read with GET");
        int slash = path.lastIndexOf('/');
        String folder = slash < 0 ? "" : path.substring(0, slash);
        String name = path.substring(slash + 1).replaceFirst("\\.(jpg|jpeg|png)$", "");
        if (folder.equals("users") || folder.equals("base") || folder.equals("getUserImage")) {
            if (!backend.hasUser(name)) throw new Failure(404, "No user " + name);
            byte[] uploaded = backend.picture(name);
            if (uploaded != null) return new Reply(200, isPng(uploaded) ? "image/png" : "image/jpeg", uploaded, null);
            return new Reply(200, "image/jpeg", placeholder("user:" + name, 160, 160), null);
        }
        if (folder.equals("getBanner")) {
            if (!backend.hasEvent(name)) throw new Failure(404, "No event " + name);
            return new Reply(200, "image/jpeg", placeholder("event:" + name, 480, 200), null);
        }
        return new Reply(200, "image/jpeg", placeholder(path, 160, 160), null);
    }

    private static boolean isPng(byte[] data) {
        return data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    /** The content of the named part of a multipart/form-data body. */
    static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new Failure(400, "A multipart/form-data body is expected");
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so the bytes come back unchanged
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).matches("(?is).*content-disposition:[^\r\n]*name=\"" + name + "\".*")) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        throw new Failure(400, "No part named " + name);
    }

    /** A small JPEG drawn for the key: a head and shoulders on a colour taken from the key. */
    private byte[] placeholder(String key, int width, int height) {
        return placeholders.computeIfAbsent(key + "@" + width + "x" + height, k -> {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.8f));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.WHITE);
            int size = Math.min(width, height);
            g.fillOval(width / 2 - size / 5, height / 5, size * 2 / 5, size * 2 / 5);
            g.fillOval(width / 2 - size / 3, height * 3 / 5, size * 2 / 3, size * 2 / 3);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }
}
