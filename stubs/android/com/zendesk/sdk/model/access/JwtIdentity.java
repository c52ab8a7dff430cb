// Stand-in for the Zendesk support SDK, which no registry here serves: an identity known by a
// user identifier that a JWT service would sign (the app passes the stored e-mail).
package com.zendesk.sdk.model.access;

public class JwtIdentity implements Identity {

    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }

    public String getJwtUserIdentifier() {
        return jwtUserIdentifier;
    }
}
