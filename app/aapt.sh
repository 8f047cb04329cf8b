#!/usr/bin/env bash
# Makes R (target/generated-sources/r) and target/resources.ap_ with Debian's aapt, from the app's resources and
# those of each library unpacked by android-libs; the apk carries the assets too.
set -e
LIBS=../android-libs/target/aar
args=() pkgs=jp.flipout.quiz_kit.firebase:jp.co.renmeto.quiz_kit.external_access
for d in "$LIBS"/*; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$pkgs"
