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
# unpack-aars.sh drops androidx.core's android:lStar (API 31; Debian's framework-res has none), yet core's classes
# read R.styleable.ColorStateListItem_android_lStar: each R gets it back, in its id's place among the framework's.
find target/generated-sources/r -name R.java -exec perl -0pi -e '
  next unless /int\[\] ColorStateListItem = \{\s*([^}]*?)\s*\}/;
  my @ids = split /,\s*/, $1; my $at = grep { hex($_) < 0x01010647 } @ids; splice @ids, $at, 0, "0x01010647";
  s/(int\[\] ColorStateListItem = \{\s*)[^}]*?(\s*\})/$1 . join(", ", @ids) . $2/e;
  s/(int ColorStateListItem_\w+ = )(\d+);/$1 . ($2 >= $at ? $2 + 1 : $2) . ";"/ge;
  s/(\n *)(public static final int ColorStateListItem_alpha )/$1public static final int ColorStateListItem_android_lStar = $at;$1$2/;
' {} +
