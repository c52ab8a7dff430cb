// Stand-in for the Zendesk support SDK, which no registry here serves: the support desk's settings
// (identity, ticket form, custom fields). It keeps what it is given; ContactZendeskActivity reads it
// when it stores a request. The desk's address and ids given to init are read by nothing here.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CustomField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private Identity identity;
    private Long ticketFormId;
    private List<CustomField> customFields = Collections.emptyList();

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setTicketFormId(Long ticketFormId) {
        this.ticketFormId = ticketFormId;
    }

    public Long getTicketFormId() {
        return ticketFormId;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields == null
                ? Collections.<CustomField>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(customFields));
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
