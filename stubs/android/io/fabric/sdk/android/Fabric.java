// Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: Fabric.with(context,
// kits...) keeps the kits it is given, where a test (and Crashlytics.getInstance) can read them
// (getKit). Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final List<Kit> KITS = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        KITS.clear();
        Collections.addAll(KITS, kits);
        return new Fabric();
    }

    /** The kit of the given type that was handed to with(), or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : KITS) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
