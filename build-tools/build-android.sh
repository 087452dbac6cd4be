#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: jetify the AAR dependencies, put their classes
# on the class path (target/classes), and let Debian's aapt build R and the resource package that
# Robolectric loads. Run by maven-antrun-plugin in generate-sources, from the project root.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$T/aar/.done" ]; then
    rm -rf "$T/aar" "$T/aar-jetified"
    mkdir -p "$T/aar" "$T/aar-jetified" "$T/classes"
    to_jetify=()
    for f in "$T"/aar-files/*.aar; do
        case "$(basename "$f")" in
            androidx.*|com.android.support.*) ;;
            *) to_jetify+=("$f") ;;
        esac
    done
    java -cp "$JETIFIER_CP" build-tools/Jetify.java "$T/aar-jetified" "${to_jetify[@]}"
    for f in "$T"/aar-files/androidx.*.aar "$T"/aar-jetified/*.aar; do
        name=$(basename "$f" .aar)
        dir="$T/aar/$name"
        mkdir -p "$dir"
        unzip -q -o "$f" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 cannot read a few constructs that newer AAPT2-built libraries use.
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
                s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g;
                s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                s/"\@id\//"\@+id\//g;'
        fi
    done
    touch "$T/aar/.done"
fi

# The library packages whose code reads its own R get the same ids as the app.
packages="com.pelvatix.upgrade"
res_args=(-S src/main/res)
for dir in "$T"/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ] && [ -f "$dir/classes.jar" ]; then
        pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
        path=${pkg//./\/}
        if unzip -p "$dir/classes.jar" | grep -a -c "$path/R\\$" >/dev/null; then
            packages="$packages:$pkg"
        fi
    fi
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$packages" \
    -F "$T/resources.ap_"
