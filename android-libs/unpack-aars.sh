#!/usr/bin/env bash
# Unpacks each AAR in aar-files/: its classes go into classes/ (so this module's jar holds them all),
# its manifest and resources into aar/NAME/ for aapt, with two edits Debian's aapt and framework-res need.
set -e
mkdir -p classes aar
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=aar/$n
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; rm "$d/classes.jar"; fi
done
sed -i '/<attr name="android:lStar"\/>/d' aar/*/res/values/values.xml 2>/dev/null || true
sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' aar/*/res/values*/*.xml 2>/dev/null || true
