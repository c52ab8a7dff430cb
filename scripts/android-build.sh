#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied into target/aar, puts their classes on the class path
# (target/classes), and runs Debian's aapt once over the app's and the AARs' resources to make
# R (target/generated-sources/r) and the resource package target/resources.ap_, which
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
unpacked=$target/aar-unpacked
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # exit 11: nothing but META-INF in the jar
            unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
        done
        touch "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

# R is made afresh in r-new and copied over only where it changed, so an unchanged R does not
# make the compiler rebuild every class.
rnew=$target/r-new
rm -rf "$rnew"
mkdir -p "$rnew"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I "$framework" "${extra[@]}" \
    -J "$rnew" -F "$target/resources.ap_"
# ru/lorrenia/Manifest.java is checked in; aapt's copy would clash with it.
rm -f "$rnew/ru/lorrenia/Manifest.java"
(cd "$rnew" && find . -name '*.java') | while read -r file; do
    if ! cmp -s "$rnew/$file" "$rdir/$file"; then
        mkdir -p "$(dirname "$rdir/$file")"
        cp "$rnew/$file" "$rdir/$file"
    fi
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.lorrenia
PROPS
