#!/usr/bin/env bash
# Run by Maven (generate-sources) after copy-dependencies has put the AARs in target/aar/{main,test}.
# Puts each AAR's classes on the class path (main ones in target/classes, test-only ones in
# target/test-classes), compiles the app's resources with the libraries' through Debian's aapt into
# target/resources.ap_ (read by Robolectric) with the libraries' R classes in target/generated-sources/r,
# and stops when the committed R.java no longer matches aapt's ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

res_dirs=()
packages=()
for scope in main test; do
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    mkdir -p "$out"
    for aar in "$T"/aar/"$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$T/aar/main/$name.aar" ] && continue
        dir=$T/aar/x/$name
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -d "$out" -x 'META-INF/services/*' 'META-INF/MANIFEST.MF'
            # Service files of several jars are joined, not overwritten.
            for service in $(unzip -Z1 "$jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
                mkdir -p "$out/META-INF/services"
                unzip -p "$jar" "$service" >> "$out/$service"
                echo >> "$out/$service"
            done
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            # aapt1 does not know aapt2's <id name="..."/> shorthand.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec \
                sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_dirs+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
done

# android:lStar (API 31) is used by androidx.core's resources and unknown to Debian's framework-res.apk:
# a small package named "android" declares it under its real id.
shim=$T/aar/shim
mkdir -p "$shim/res/values"
cat > "$shim/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
EOF
cat > "$shim/res/values/attrs.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
EOF
aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -I "$FRAMEWORK" -F "$shim.apk"

gen=$T/generated-sources/r
rm -rf "$gen" "$T/r-txt"
mkdir -p "$gen" "$T/r-txt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -I "$shim.apk" --min-sdk-version 26 --target-sdk-version 34 \
    -F "$T/resources.ap_" -J "$gen" --output-text-symbols "$T/r-txt" --extra-packages "$extra"
# The committed R.java is the app's R class; it must hold the ids that aapt gave.
rm "$gen/ru/zenratra/R.java"
awk '/static final class/ { type = $5 } /public static int/ { sub(";", "", $6); print "int", type, $4, $6 }' \
    src/main/java/ru/zenratra/R.java | while read -r line; do
    grep -qxF "$line" "$T/r-txt/R.txt" || { echo "R.java differs from aapt: $line" >&2; exit 1; }
done
