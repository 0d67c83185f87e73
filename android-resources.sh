#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AAR dependencies are copied into target/aar: puts each
# AAR's classes into target/classes and runs Debian's aapt once over the app's and the AARs'
# resources, writing R.java for every package and target/resources.apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-res generated-sources/r lstar
mkdir -p classes aar-res generated-sources/r lstar/res/values
overlays=() packages=()
for aar in aar/*.aar; do
    dir=aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt1 reads aapt2's <id name="x"/> only as <item type="id" name="x"/>.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
        overlays+=(-S "$dir/res")
    fi
done
# androidx.core uses android:lStar (API 31), which Debian's framework-res.apk (API 29) lacks.
echo '<manifest package="android"/>' > lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > lstar/res/values/values.xml
aapt package -f -x -M lstar/AndroidManifest.xml -S lstar/res -F lstar/lstar.apk
# Loading that second android package beside framework-res.apk warns once per use; the warnings are dropped.
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${overlays[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -I lstar/lstar.apk -A ../src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk \
    2> >(grep -v 'ResourceType W' >&2)
