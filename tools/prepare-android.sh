#!/bin/bash
# Unpacks the AndroidX/Material/Glide AARs that Maven copied to target/aars, puts their classes on
# the class path, and runs Debian's aapt (v1) to make R.java for the app and the libraries plus the
# resource apk that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/ids $T/generated-sources/r
mkdir -p $T/aar $T/ids/values $T/generated-sources/r $T/classes $T/test-classes $T/tmp

unpack() { # $1 = aar file, $2 = class output folder
    local d=$T/aar/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    return 0
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do
    [ -f $T/aars/main/$(basename "$a") ] || unpack "$a" $T/test-classes
done

# aapt v1 can't read some newer forms in the libraries' values files: patch them.
RES=(); PKGS=()
for d in $T/aar/*/; do
    n=$(basename "$d")
    [ -f $T/aars/main/$n.aar ] || continue
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
            -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
        RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

# aapt v1 rejects @id/x before the @+id/x that declares it: declare every id up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $T/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
        sed 's#.*#<item name="&" type="id"/>#'
    echo '</resources>'
} > $T/ids/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -S $T/ids \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
