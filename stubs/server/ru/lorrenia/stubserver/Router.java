package ru.lorrenia.stubserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Part of the stand-in server (stubs/server): the MockWebServer Dispatcher. Routes a request on
 * its host (by the Host header), method and path (without the query and without a trailing "/")
 * to the first handler registered for them. Paths are regular expressions over the whole path,
 * for example "/v1/geo/(\\d+)"; their groups are read with {@link Req#group(int)}.
 */
public final class Router extends Dispatcher {

    /** The REST API: LinkHelper.FQDN and GC.URL (both /v1/ and /v2/). */
    public static final String API = "api";
    /** LinkHelper.STAT_URL (plain http). */
    public static final String STAT = "stat";
    /** LinkHelper.MOTD_URL. */
    public static final String MOTD = "motd";
    /** The chat WebSocket host of chats.app.ChatServerConnection. */
    public static final String SOCKET = "socket";
    /** The app store's pages that manager.VersionManager reads (plain http). */
    public static final String STORE = "store";

    private static final Map<String, String> HOSTS = new HashMap<>();

    static {
        HOSTS.put("api.zp.ru", API);
        HOSTS.put("api.jobs.example", API);
        HOSTS.put("stat.zp.ru", STAT);
        HOSTS.put("motd.zp.ru", MOTD);
        HOSTS.put("socket.example", SOCKET);
        HOSTS.put("play.google.com", STORE);
    }

    /**
     * Answers one request. Throwing {@link Halt} answers with its response (an error shape).
     */
    public interface Handler {
        MockResponse handle(Req req) throws Exception;
    }

    /**
     * Ends a handler early with the given response.
     */
    public static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient MockResponse response;

        public Halt(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    private static final class Route {
        final String host;
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String host, String method, Pattern path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** How many of the latest requests {@link #lastRequest} looks through. */
    private static final int KEPT_REQUESTS = 200;

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Deque<RecordedRequest> recent = new ArrayDeque<>();

    Router(Store store) {
        this.store = store;
    }

    /**
     * A route on the API host.
     */
    public Router route(String method, String pathRegex, Handler handler) {
        return route(API, method, pathRegex, handler);
    }

    public synchronized Router route(String host, String method, String pathRegex, Handler handler) {
        routes.add(new Route(host, method, Pattern.compile(pathRegex), handler));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String hostHeader = request.getHeader("Host");
        String host = hostOf(hostHeader != null ? hostHeader : request.getHeader(":authority"));
        String path = pathOf(request.getPath());
        synchronized (recent) {
            recent.addFirst(request);
            if (recent.size() > KEPT_REQUESTS) {
                recent.removeLast();
            }
        }
        boolean pathKnown = false;
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        MockResponse response = null;
        for (Route route : snapshot) {
            if (!route.host.equals(host)) {
                continue;
            }
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.getMethod())) {
                continue;
            }
            response = handle(route, new Req(request, matcher, store));
            break;
        }
        if (response == null) {
            response = pathKnown
                    ? Json.error(405, "Метод не поддерживается", null)
                    : Json.error(404, "Не найдено: " + path, null);
        }
        if (Boolean.getBoolean("stubserver.log")) {
            System.err.println("stub-server " + host + " " + request.getMethod() + " " + request.getPath()
                    + " -> " + response.getStatus());
        }
        return response;
    }

    /**
     * The latest request whose path matches the expression: its request line, then its headers
     * ("Name: value" a line); "" when none.
     */
    String lastRequest(String pathRegex) {
        Pattern pattern = Pattern.compile(pathRegex);
        synchronized (recent) {
            for (Iterator<RecordedRequest> it = recent.iterator(); it.hasNext(); ) {
                RecordedRequest request = it.next();
                if (pattern.matcher(pathOf(request.getPath())).matches()) {
                    return request.getRequestLine() + "\n" + request.getHeaders();
                }
            }
        }
        return "";
    }

    void forgetRequests() {
        synchronized (recent) {
            recent.clear();
        }
    }

    private MockResponse handle(Route route, Req req) {
        // One request at a time against the store, so a handler sees and leaves it consistent.
        synchronized (store) {
            try {
                return route.handler.handle(req);
            } catch (Halt halt) {
                return halt.response;
            } catch (Exception e) {
                e.printStackTrace();
                return Json.error(500, "Внутренняя ошибка сервера", null);
            }
        }
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return API;
        }
        String name = hostHeader.toLowerCase(Locale.ROOT);
        int colon = name.indexOf(':');
        if (colon >= 0) {
            name = name.substring(0, colon);
        }
        String group = HOSTS.get(name);
        return group != null ? group : name;
    }

    private static String pathOf(String target) {
        String path = target == null ? "/" : target;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}
