#!/usr/bin/env bash
# Puts the support library AARs' classes on the class paths and runs Debian's aapt, which makes R
# and the resources apk (with the assets) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
t=$top/target
rm -rf "$t/aar" "$t/test-aar-classes"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
unpack() { # $1 aar folder, $2 classes folder
    for aar in "$t/aars/$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$(basename "$aar" .aar)
        mkdir -p "$d" && (cd "$d" && jar xf "$aar")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$2" && jar xf "$j")
        done
        if [ "$1" = main ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack main "$t/classes"
unpack test "$t/test-aar-classes"
rm -rf "$t/classes/META-INF" "$t/test-aar-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=dragonfly.guessfootballercareer
PROPS
