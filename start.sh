#!/usr/bin/env sh
# Starts the app as its users start it: builds what changed (Maven), then ru.lorrenia.StartApp
# (src/test/java; not a test, its name keeps it out of `mvn test`) starts the stand-in server
# in-process, launches the manifest's launcher activity under Robolectric, passes the first-start
# tour as a user does, prints the texts each screen shows and writes PNGs of them to target/start/.
# Extra arguments go to Maven (e.g. ./start.sh -o to build offline).
cd "$(dirname "$0")" || exit 1
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
