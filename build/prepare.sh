#!/bin/bash
# $1 = target dir. Builds the source tree that the compilers read (src/main/java and stubs/java
# less the files named in build/excluded-sources.txt), puts each AAR's classes.jar into
# target/classes, and runs aapt over the app's res and every AAR's res -> R.java + resources.ap_
set -euo pipefail
T=$1; B=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/src-build"; mkdir -p "$T/src-build" "$T/classes" "$T/generated-sources/r" "$T/aars"
grep -v '^\s*\(#\|$\)' "$B/build/excluded-sources.txt" | sort -u > "$T/excluded.txt" || true
for root in "$B/src/main/java" "$B/stubs/java"; do
  (cd "$root" && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | sort | comm -23 - "$T/excluded.txt" |
  while read -r f; do mkdir -p "$T/src-build/$(dirname "$f")"; ln -sf "$root/$f" "$T/src-build/$f"; done
done
S=(); P=()
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P+=("$p")
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$B/src/main/assets" \
  --custom-package ua.otodom --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
