/*
 * Response after sending an anonymous resume. It holds the sent message, resume, vacancy,
 * attachment, conversations and metadata. Most nested types carry little more than an id.
 */
package ru.lorrenia.io.gson;

/**
 * Ответ от сервера после успешной отправки анонимного резюме
 */
public class GsonSendAnonymousResume {

    public static class Employer {
        public int id;
    }

    public static class Company {
        public int id;
    }

    public static class Conversation {
        public String id;
    }

    public static class Messages {
        public String id;
        public Conversation conversation;
    }

    /**
     * hasAnswer, updatedAt, createdAt and isRead have no name mapping, so they must match the
     * incoming keys exactly; the timestamps are kept as strings.
     */
    public static class Conversations {

        public String id;

        public boolean hasAnswer;

        public String type;

        public Employer employer;

        public Company company;

        public String status;

        public String updatedAt;

        public String createdAt;

        public boolean isRead;

        /**
         * Each message refers back to its conversation by id through the nested Conversation.
         */
        public Messages[] messages;

        public Resume resume;
    }

    public static class Resume {
        public Contact contact;
        public int id;
    }

    public static class Vacancy {
        public int id;
    }

    public static class Attachment {
        public String id;
        public String title;
    }

    public static class Message {
        public String file_id;
        public String message;
    }

    /**
     * The contact's phones use the nested Phone class here, not GsonPhone or the package-level
     * Phone.
     */
    public static class Contact {
        public String name;
        public String email;
        public Phone[] phones;
    }

    public static class Phone {
        public String phone;
    }

    public Message message;

    public Resume resume;

    public Vacancy vacancy;

    public Attachment attachment;

    public Conversations[] conversations;

    public GsonMetaData metadata;

}
