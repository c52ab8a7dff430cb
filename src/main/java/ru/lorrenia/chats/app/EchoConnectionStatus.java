/*
 * States posted by ChatServerConnection to the listener's onStatusChange.
 */
package ru.lorrenia.chats.app;

public enum EchoConnectionStatus {
    DISCONNECTED,
    CONNECTED
}
