#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into target/classes) and runs Debian's aapt
# over src/main/res and each AAR's res: R classes into target/generated-sources/r, the resource
# package into target/resources.ap_.
# Usage: android-resources.sh <aar dir> <target dir> <framework-res.apk>
set -euo pipefail
aars=$(realpath "$1") target=$(realpath "$2") framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/aar"
res=(-S "$base/src/main/res")
packages=link.zhidou.translate.engine:link.zhidou.zdlibrary:link.zhidou.app.appbase:link.zhidou.zdwidget:link.zhidou.video.call:link.zhidou.appupdate
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar) dir=$target/aar/$name
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 refuses a format on a framework attribute (constraintlayout 2.0.4 writes some).
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e 's/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g' {} +
    res+=(-S "$dir/res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
