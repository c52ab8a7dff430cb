/*
 * Callbacks from ChatServerConnection: raw message text, connection status and parsed chat events.
 */
package ru.lorrenia.chats.app;

public interface EchoWebSocketListener {
    void onAddUnread();

    void onNewMessage(String text);

    void onStatusChange(EchoConnectionStatus status);

    void onIsRead();

    void onRequested();

    void onRejected();
}
