// Stand-in for the Zendesk support SDK, which no registry here serves: an identity made of an
// optional e-mail, external id and name, built with the Builder the app calls.
package com.zendesk.sdk.model.access;

public class AnonymousIdentity implements Identity {

    private final String email;
    private final String externalId;
    private final String name;

    private AnonymousIdentity(Builder builder) {
        this.email = builder.email;
        this.externalId = builder.externalId;
        this.name = builder.name;
    }

    public String getEmail() {
        return email;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public static class Builder {

        private String email;
        private String externalId;
        private String name;

        public Builder() {}

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Builder withExternalIdentifier(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(this);
        }
    }
}
