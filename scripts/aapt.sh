#!/usr/bin/env bash
# Unpacks the support-library AARs into the build and runs aapt once: R (final ids) and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; aar=$out/aar; res=(); pkgs=()
mkdir -p $out/classes $out/generated-sources/r
for f in "$aar"/*.aar; do
  d="${f%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/classes && rm -rf $out/classes/META-INF
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages $extra} \
  -J $out/generated-sources/r -F $out/resources.ap_
