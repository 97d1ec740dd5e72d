#!/bin/sh
# Unpacks the AARs that Maven leaves off the class path and runs aapt over the app's and the
# libraries' resources: R for every package in target/generated-sources/r, the resource apk and
# the test config that Robolectric reads.
set -e
T=$PWD/target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S src/main/res"
PKGS=""
i=0
for aar in $(tr ':' ' ' < "$T/aars-all.txt"); do
    i=$((i + 1))
    dir="$T/aars/$i"
    unzip -qo "$aar" -d "$dir"
    if tr ':' '\n' < "$T/aars-main.txt" | grep -qx "$aar"; then out="$T/classes"; else out="$T/test-classes"; fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    [ "$out" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml \
    $RES -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The committed Manifest.java stays the only class of that name.
find "$T/generated-sources/r" -name Manifest.java -delete
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
