/*
 * Mirrors a metadata object with paging figures (count, offset, limit) and counters for unread
 * conversations and requested friends. Each nested static class maps one nested JSON object.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonMetaData {
    public Counters counters;
    public Resultset resultset;

    public static class Resultset {
        public int count;
        public int offset;
        public int limit;
    }

    public static class Counters {
        public Conversations conversations;
        public Friends friends;
    }

    public static class Conversations {
        public int unread;
    }

    public static class Friends {
        public int requested;
    }
}
