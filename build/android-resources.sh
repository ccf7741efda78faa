#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin from pom.xml.
#   unpack: unzips each AAR that copy-dependencies put in target/aar, puts its classes on the
#           class path (the test-only ones on the test class path) and readies its res for aapt 1.
#   link:   runs Debian's aapt over the app's and the libraries' res, writing R for every package
#           and the resource package with the assets that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aar
test_only="monitor espresso-idling-resource"

is_test_only() { [[ " $test_only " == *" $1 "* ]]; }

unpack() {
    mkdir -p "$target/classes" "$target/test-classes"
    for dir in "$aars"/*/; do
        name=$(basename "$dir" -aar)
        (cd "$dir" && unzip -qo "$name.aar")
        out=$target/classes
        is_test_only "$name" && out=$target/test-classes
        for jar in "$dir"libs/*.jar "$dir"classes.jar; do
            # uCrop's classes go through jarjar first (pom.xml), from the old support library to androidx.
            if [ -f "$jar" ] && [ "$jar" != "$aars/ucrop-aar/classes.jar" ]; then
                unzip -qo "$jar" -d "$out"
            fi
        done
        if [ -d "$dir/res" ]; then
            # aapt 1 reads no <id name="x"/> element.
            find "$dir/res" -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
                -e 's#android.support.v7.widget.Toolbar#androidx.appcompat.widget.Toolbar#g' {} +
        fi
    done
}

link() {
    unzip -qo "$aars/ucrop-aar/ucrop-androidx.jar" -x 'META-INF/*' -d "$target/classes"
    local res=() packages=()
    for dir in "$aars"/*/; do
        name=$(basename "$dir" -aar)
        is_test_only "$name" && continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
    mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$base/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_"
    mkdir -p "$target/test-classes/com/android/tools"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.gallavel.jujutsu.wallpaper
PROPS
}

"$1"
