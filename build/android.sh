#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into the class folders),
# then runs Debian's aapt for R (both app packages and every AAR's package) and the resource apk.
# Usage: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar/assets"

res_args=()
packages=com.daldeto.icom3.v2
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 11: a jar with nothing but META-INF (support-v4's, for one)
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/aar/assets/"
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/aar/assets/"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  -A "$target/aar/assets" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
