package ru.lorrenia.stubserver;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Part of the stand-in server (stubs/server): the chat WebSocket of chats.app.ChatServerConnection
 * (wss://socket.example/v1/subscribe). The client's first text frame is "HELLO &lt;token&gt;"; a
 * token of a signed-in user ties the socket to that user, and {@link Store#publish} then sends the
 * user's events to it. Other frames, and a HELLO with no valid token (a guest sends "HELLO null"),
 * are ignored.
 */
final class ChatSocket {

    private ChatSocket() {
    }

    static void register(Router router) {
        router.route(Router.SOCKET, "GET", "/v1/subscribe",
                req -> new MockResponse().withWebSocketUpgrade(new Listener(req.store())));
    }

    private static final class Listener extends WebSocketListener {
        private final Store store;

        Listener(Store store) {
            this.store = store;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.startsWith("HELLO ")) {
                Integer userId = store.userIdByToken(text.substring(6).trim());
                if (userId != null) {
                    store.addSocket(userId, webSocket);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            store.removeSocket(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            store.removeSocket(webSocket);
        }
    }
}
