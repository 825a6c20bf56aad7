#!/usr/bin/env bash
# Run by the build (generate-sources) with the target folder as its argument. It unpacks each AAR that
# Maven copied to target/aars, puts its classes with the compiled ones (androidx.test's with the test
# classes), links the app's resources with the AARs' through Debian's aapt, which writes R.java for the
# app and for every library package, and tells Robolectric where the manifest and linked resources are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
res_args=()
packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    case $name in
        androidx.test.*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -A "$base/src/main/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=yo.a6weekschallenge
EOF
