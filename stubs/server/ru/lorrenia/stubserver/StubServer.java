package ru.lorrenia.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Stands in for the servers the app calls and that can't be had here: the REST API on the host of
 * LinkHelper.FQDN and on GC.URL (v1 and v2), the stat host (LinkHelper.STAT_URL, plain http), the
 * message-of-the-day host (LinkHelper.MOTD_URL), the chat WebSocket host of
 * chats.app.ChatServerConnection and the app store's page that manager.VersionManager reads. One
 * MockWebServer listens on 127.0.0.1:443 (TLS, key stubs/server/server.p12) and one on
 * 127.0.0.1:80; both use the same {@link Router}, which tells the hosts apart by the Host header.
 * The JVM flags -Djdk.net.hosts.file=stubs/server/hosts and
 * -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 point the app at it.
 *
 * <p>Its public methods take and return JDK types only, and the running server is shared through
 * the system properties: a class loader that loads this class again (a second Robolectric sandbox)
 * talks to the server the first one started instead of binding the ports twice.
 */
public final class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    private static final String PASSWORD = "changeit";
    private static final String CONTROL_KEY = "ru.lorrenia.stubserver.control";

    /** Held so the level set on it stays in force. */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Store store;
    private final MockWebServer https = new MockWebServer();
    private final MockWebServer http = new MockWebServer();
    private Router router;

    private StubServer(Store store) {
        this.store = store;
    }

    /**
     * Adds the routes of every area. A feature area adds one line here for its own Routes class.
     */
    private static void registerRoutes(Router router) {
        GeoRoutes.register(router);
        DictionaryRoutes.register(router);
        VacancyRoutes.register(router);
        AuthRoutes.register(router);
        AccountRoutes.register(router);
        ConversationRoutes.register(router);
        FileRoutes.register(router);
        ChatSocket.register(router);
        ProfileRoutes.register(router);
        ContactRoutes.register(router);
        StatRoutes.register(router);
        ResumeRoutes.register(router);
        CompanyRoutes.register(router);
        SearchRoutes.register(router);
        StorePageRoutes.register(router);
    }

    /**
     * Starts both servers once per JVM; later calls do nothing.
     */
    public static void start() {
        control();
    }

    /**
     * Brings the store back to the data file (drops tokens, stored posts, events, messages of the
     * day). Starts the server if needed.
     */
    public static void reset() {
        control().apply("reset");
    }

    /**
     * Adds a message of the day (type info, warning or error) that the MOTD host then returns.
     */
    public static void addMessageOfTheDay(String type, String text) {
        control().apply("motd\n" + type + "\n" + text);
    }

    /**
     * Sets the version that the app store's page of the app (its package name) shows.
     */
    public static void setStoreVersion(String appId, String version) {
        control().apply("store\n" + appId + "\n" + version);
    }

    /**
     * The named store collection (for example "events", "push_receivers", "vacancies") as a JSON
     * array text.
     */
    public static String dump(String collection) {
        return control().apply("dump\n" + collection);
    }

    /**
     * The last request whose path (without the query) matches the expression, as its request line
     * followed by its headers, one "Name: value" a line; "" when there was none since the reset.
     */
    public static String lastRequest(String pathRegex) {
        return control().apply("last\n" + pathRegex);
    }

    /**
     * Stops both servers; a later {@link #start()} starts them again.
     */
    public static void stop() {
        control().apply("stop");
    }

    @SuppressWarnings("unchecked")
    private static Function<String, String> control() {
        synchronized (System.getProperties()) {
            Object control = System.getProperties().get(CONTROL_KEY);
            if (control == null) {
                StubServer server = new StubServer(new Store(Store.dir()));
                server.boot();
                control = (Function<String, String>) server::command;
                System.getProperties().put(CONTROL_KEY, control);
            }
            return (Function<String, String>) control;
        }
    }

    private String command(String command) {
        String[] parts = command.split("\n", 3);
        switch (parts[0]) {
            case "reset":
                store.reset();
                router.forgetRequests();
                return "";
            case "motd":
                store.addMessageOfTheDay(parts[1], parts[2]);
                return "";
            case "store":
                store.find("store_apps", parts[1]).addProperty("version", parts[2]);
                return "";
            case "dump":
                return store.dump(parts[1]);
            case "last":
                return router.lastRequest(parts[1]);
            case "stop":
                synchronized (System.getProperties()) {
                    System.getProperties().remove(CONTROL_KEY);
                    try {
                        https.shutdown();
                        http.shutdown();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return "";
            default:
                throw new IllegalArgumentException(command);
        }
    }

    private void boot() {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        router = new Router(store);
        registerRoutes(router);
        try {
            https.useHttps(sslContext(new File(Store.dir(), "server.p12")).getSocketFactory(), false);
            // HTTP/1.1 only, as the WebSocket upgrade of the chat needs it.
            https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            https.setDispatcher(router);
            http.setDispatcher(router);
            InetAddress loopback = InetAddress.getByName(HOST);
            https.start(loopback, HTTPS_PORT);
            http.start(loopback, HTTP_PORT);
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server could not start on " + HOST + ":"
                    + HTTPS_PORT + " and :" + HTTP_PORT + " (root is needed for these ports)", e);
        }
    }

    private static SSLContext sslContext(File keyFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Runs the server on its own until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server on https://" + HOST + ":" + HTTPS_PORT + " and http://" + HOST
                + ":" + HTTP_PORT + ", data " + Store.dir());
        Thread.currentThread().join();
    }
}
