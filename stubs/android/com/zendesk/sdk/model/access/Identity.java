// Stand-in for the Zendesk support SDK, which no registry here serves: the type of the user's
// identity that ZendeskConfig.setIdentity takes (AnonymousIdentity, JwtIdentity).
package com.zendesk.sdk.model.access;

public interface Identity {
}
