/*
 * Carries one status value that the contact-status requests send to ContactService as their body.
 */
package ru.lorrenia.contacts.mvp.model;

/**
 * Обертка для тела запроса.
 */
public class GsonBodyContactStatus {
    public String status;

    public GsonBodyContactStatus(String newStatus) {
        status = newStatus;
    }


}
