// Stand-in for the Zendesk support SDK, which no registry here serves: a ticket field id with its
// value, as the app builds them for ZendeskConfig.setCustomFields.
package com.zendesk.sdk.model.request;

public class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
