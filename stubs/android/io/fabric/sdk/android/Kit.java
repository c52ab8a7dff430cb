// Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: the common type of
// the kits the app hands to Fabric.with (Answers, Crashlytics).
package io.fabric.sdk.android;

public abstract class Kit {
}
