#!/usr/bin/env bash
# Android resources for the Maven build, run by pom.xml in the initialize phase: unzips the AARs that
# maven-dependency-plugin copied, links the app's and the AARs' resources with Debian's aapt (v1)
# into R classes (cards.davno and every AAR package) and target/resources.ap_, and writes the
# resource config Robolectric reads from the test class path.
# Usage: android-res.sh <framework-res.apk>
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
rm -rf "$t/aars" "$t/res-aar" "$t/res-app" "$t/res-ids" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/res-aar" "$t/res-ids/values" "$t/assets" "$t/generated-sources/r"

# The app's own resources; aapt v1 has no res/navigation, so graphs are linked as xml resources.
cp -r src/main/res "$t/res-app"
graphs=()
if [ -d "$t/res-app/navigation" ]; then
    mkdir -p "$t/res-app/xml"
    for f in "$t/res-app/navigation"/*.xml; do graphs+=("$(basename "$f" .xml)"); mv "$f" "$t/res-app/xml/"; done
    rmdir "$t/res-app/navigation"
    grep -rl '@navigation/' "$t/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g' || true
fi

packages=()
resdirs=(-S "$t/res-app")
for aar in "$t"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aars/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] || (mkdir -p "$dir/empty" && jar cf "$dir/classes.jar" -C "$dir/empty" .)
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/assets/"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$t/res-aar/$name"
        # aapt v1 reads ids only as <item type="id">, and takes no format on android: attributes.
        find "$t/res-aar/$name" -path '*values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
        resdirs+=(-S "$t/res-aar/$name")
    fi
done

# Every id referenced as @id/x is declared, so that references before the defining layout link.
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$t/res-app" "$t/res-aar" | sort -u | sed 's#@id/\(.*\)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$t/res-ids/values/ids.xml"
resdirs+=(-S "$t/res-ids")

extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'cards.davno' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${resdirs[@]}" -A "$t/assets" -I "$framework" \
    -J "$t/generated-sources/r" --custom-package cards.davno --extra-packages "$extra" \
    -F "$t/resources.ap_"

# R.navigation names the graphs as the code does.
r=$t/generated-sources/r/cards/davno/R.java
if [ ${#graphs[@]} -gt 0 ]; then
    fields=$(for g in "${graphs[@]}"; do printf '        public static final int %s = xml.%s;\n' "$g" "$g"; done)
    sed -i '$ d' "$r"
    printf '    public static final class navigation {\n%s\n    }\n}\n' "$fields" >> "$r"
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=cards.davno
EOF
