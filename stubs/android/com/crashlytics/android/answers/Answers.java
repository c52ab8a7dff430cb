// Stand-in for Fabric Answers, which no registry here serves: the app only hands an instance to
// Fabric.with, which keeps it.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
