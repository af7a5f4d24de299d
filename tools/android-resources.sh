#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path (target/classes),
# compiles the app's and the AARs' resources with aapt into target/resources.ap_ and the R classes,
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    echo "aapt and $FRAMEWORK are needed: apt-get install aapt android-framework-res" >&2
    exit 1
fi
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
RES_ARGS=() PKGS=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # aapt2-isms that aapt v1 does not read
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr name="android:[A-Za-z]+") format="[a-z|]+"/\1/g' \
                -e 's/<attr format="[a-z|]+" (name="android:[A-Za-z]+")/<attr \1/g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        fi
    fi
    if [ -d "$dir/res" ]; then
        RES_ARGS+=(-S "$dir/res")
        if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
            PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
done
EXTRA=com.sy277.app.core
for p in "${PKGS[@]}"; do EXTRA="$EXTRA:$p"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${RES_ARGS[@]}" --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.sy277.app
PROPS
