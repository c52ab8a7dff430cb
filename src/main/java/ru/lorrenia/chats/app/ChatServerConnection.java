/*
 * Keeps one WebSocket to the chat server and forwards its events to an EchoWebSocketListener.
 * connect opens the socket and builds two Handlers that carry OkHttp's callbacks onto the thread
 * that called connect: text frames go to onNewMessage, and open, close or failure go to
 * onStatusChange. start sends a HELLO with the auth token, sendMessage sends raw text, and
 * disconnect cancels the socket and drops queued messages. incomingMessage parses a JSON event and
 * calls the matching listener method. connect must run before the other methods, because they use
 * the socket, handlers or listener it sets.
 */
package ru.lorrenia.chats.app;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.chats.mvp.model.gson.GsonChat;

public class ChatServerConnection {

    /**
     * Built once in the constructor and reused by every connect.
     */
    private OkHttpClient mClient;
    private WebSocket mWebSocket;

    private Handler mMessageHandler;
    private Handler mStatusHandler;
    private EchoWebSocketListener mListener;

    public ChatServerConnection() {
        // Reads time out after 3 seconds, and OkHttp retries a request when the connection fails.
        mClient = new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public void connect(EchoWebSocketListener listener) {
        Request request = new Request.Builder()
                .url("wss://socket.example/v1/subscribe")
                .build();

        mWebSocket = mClient.newWebSocket(request, new SocketListener());

        mListener = listener;

        // Handler(Callback) binds to the calling thread's Looper, so connect must be called on a
        // thread that has one, and the listener callbacks then run on that thread.
        mMessageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mListener.onNewMessage((String) msg.obj);
                return true;
            }
        });

        mStatusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // disconnect clears mListener, so a status posted after that point is dropped
                // here.
                if (mListener != null) {
                    mListener.onStatusChange((EchoConnectionStatus) msg.obj);
                }
                return true;
            }
        });
    }

    public void disconnect() {
        // cancel releases the socket at once and discards frames still queued to send. Removing
        // all queued Handler messages afterwards keeps events that were already posted from
        // reaching the listener.
        mWebSocket.cancel();
        mListener = null;

        mMessageHandler.removeCallbacksAndMessages(null);
        mStatusHandler.removeCallbacksAndMessages(null);
    }

    void sendMessage(String text) {
        mWebSocket.send(text);
    }

    public void start() {
        // Sends one text frame made of "HELLO " followed by the current token from AuthManager.
        mWebSocket.send("HELLO " + AuthManager.getInstance().getToken());
    }

    public void incomingMessage(String string) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        GsonChat gsonChat;
        // A new Gson is built for every message. The event string then picks the listener
        // callback, and events not listed in the switch have no effect.
        gsonChat = gson.fromJson(string, GsonChat.class);

        switch (gsonChat.event) {
            case "conversation.read": {
                // A read event counts only when its recipient is the current user; a guest's id is
                // 0, which no recipient has.
                if (gsonChat.data.recipient_id == App.getIntUserId()) {
                    mListener.onIsRead();
                }
                break;
            }
            case "conversation.unread": {
                mListener.onAddUnread();
                break;
            }
            case "friendship.requested": {
                mListener.onRequested();
                break;
            }
            case "friendship.confirmed": {
                mListener.onRejected();
                break;
            }
            case "friendship.rejected": {
                mListener.onRejected();
                break;
            }
        }
    }

    /**
     * Runs on OkHttp's thread, so each callback only posts a Message (what 0, obj set to the text
     * or status) to a Handler instead of calling the listener directly.
     */
    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Message m = mStatusHandler.obtainMessage(0, EchoConnectionStatus.CONNECTED);
            mStatusHandler.sendMessage(m);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Message m = mMessageHandler.obtainMessage(0, text);
            mMessageHandler.sendMessage(m);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Message m = mStatusHandler.obtainMessage(0, EchoConnectionStatus.DISCONNECTED);
            mStatusHandler.sendMessage(m);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // On failure the DISCONNECTED status goes through the Handler, as in onClosed.
            Message m = mStatusHandler.obtainMessage(0, EchoConnectionStatus.DISCONNECTED);
            mStatusHandler.sendMessage(m);
        }
    }
}
