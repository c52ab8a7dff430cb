/*
 * Holds one page of subscriptions from JSON together with its metadata. A field stays null when
 * its key is absent from the response.
 */
package ru.lorrenia.subscription.mvp.gson;

import ru.lorrenia.io.gson.GsonMetaData;

/**
 * Список подписок.
 */
public class GsonSubscriptions {

    public GsonMetaData metadata;
    public GsonSubscription[] subscriptions;

    public GsonMetaData getMetadata() {
        return metadata;
    }

    public GsonSubscription[] getSubscriptions() {
        return subscriptions;
    }
}
