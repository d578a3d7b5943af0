#!/usr/bin/env bash
# Build step (Maven runs it in generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path and lets aapt make R and the resource APK target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar-x
mkdir -p target/aar-x target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
