#!/usr/bin/env bash
# Android build steps Maven lacks, run by exec-maven-plugin in generate-sources:
#  a. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files;
#     their classes.jar (+ libs/*.jar) go into target/classes (test-only AARs: target/test-classes)
#  b. compiles src/main/res (+ the res of every main AAR) with aapt into
#     target/aapt/resources.ap_, for Robolectric
#  c. checks the ids: every resource of src/main/res that the committed R.java names got R.java's
#     number (pinned by a generated public.xml + ids.xml), and every R.<type>.<name> that the code
#     uses exists in the resource table with R.java's number
#  d. writes the R classes of the AAR packages into target/generated-test-sources/aapt
# The host's assets (example/assets: its data.sm) are packed in too, as a game's build merges them.
# So are the SDK's own assets (src/main/assets: the font its login rows use).
# Needs: bash, the JDK's jar, Debian's aapt and android-framework-res.
# Usage: android-prep.sh <basedir> <builddir> <our-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# a. AARs
unpack_aars() { # <dir with .aar files> <unpack dir> <classes dir>
  rm -rf "$2"; mkdir -p "$2" "$3"
  local f n j
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    # a test-scope AAR that is also a main one is already in target/classes
    [ -n "${4:-}" ] && [ -f "$4/$n.aar" ] && continue
    mkdir -p "$2/$n"
    (cd "$2/$n" && jar xf "$f")
    for j in "$2/$n/classes.jar" "$2/$n"/libs/*.jar; do
      [ -f "$j" ] && (cd "$3" && jar xf "$j")
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack_aars "$OUT/aar/main-files" "$OUT/aar/main" "$OUT/classes"
unpack_aars "$OUT/aar/test-files" "$OUT/aar/test" "$OUT/test-classes" "$OUT/aar/main-files"
# aapt (v1) does not know the <id name="x"/> shorthand that aapt2-built AARs use
find "$OUT/aar/main" -path '*/res/values*/*.xml' -exec \
  sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +

WORK=$OUT/aapt
rm -rf "$WORK" "$OUT/generated-test-sources/aapt"
mkdir -p "$WORK/gen" "$OUT/generated-test-sources/aapt"

# b. framework attrs newer than API 29 (android:lStar, used by androidx.core >= 1.7)
"$AAPT" package -f -x -M "$BASE/src/build/lstar-stub/AndroidManifest.xml" \
    -S "$BASE/src/build/lstar-stub/res" -I "$FRAMEWORK_RES" -F "$WORK/framework-extra.apk" 2> "$WORK/stub.log" \
  || { cat "$WORK/stub.log" >&2; exit 1; }

# b2. pin R.java's numbers: a public.xml (+ ids.xml for the ids) for every resource in src/main/res
# that the committed R.java names, written to an extra res dir. attr is left out: aapt v1 gives attr
# type 0x01 and no other number; R.java's attrs and styleables belong to no shipped resource.
pkgdir=${PKG//.//}
RJAVA=$BASE/src/main/java/$pkgdir/R.java
fields() { # "type name decimal-value" lines from an R.java
  awk '/class [a-z_]+ *\{/ { match($0, /class [a-z_]+/); t = substr($0, RSTART+6, RLENGTH-6) }
       /public static (final )?int [A-Za-z0-9_]+ *=/ {
         line=$0; sub(/;.*/, "", line); n=split(line, a, /[ =]+/); print t, a[n-1], a[n] }' "$1" |
  while read -r t n v; do echo "$t $n $((v))"; done | sort
}
shipped() { # "type name" of every resource defined in src/main/res
  local res=$BASE/src/main/res d t f
  for d in "$res"/*/; do
    t=$(basename "$d"); t=${t%%-*}
    [ "$t" = values ] && continue
    for f in "$d"*; do [ -f "$f" ] && f=$(basename "$f") && echo "$t ${f%%.*}"; done
  done
  cat "$res"/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<[a-z-]+( [a-z]+="[^"]*")+' |
    sed -nE 's/^<item .*type="([a-z]+)".*/\1 &/p; s/^<(string|color|dimen|style|bool|integer|plurals|array|string-array|integer-array|drawable) .*/\1 &/p' |
    sed -E 's/^([a-z-]+) .* name="([^"]+)".*/\1 \2/; s/^(string-array|integer-array) /array /'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" | sed 's#@+id/#id #'
}
shipped | sort -u > "$WORK/shipped.txt"
fields "$RJAVA" | grep -vE '^(attr|styleable) ' > "$WORK/rjava.txt"
awk 'NR == FNR { s[$1 " " $2] = 1; next } ($1 " " $2) in s' "$WORK/shipped.txt" "$WORK/rjava.txt" > "$WORK/pinned.txt"
mkdir -p "$WORK/res-gen/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '{ printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", $1, $2, $3 }' "$WORK/pinned.txt"
  echo '</resources>'; } > "$WORK/res-gen/values/public.xml"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '$1 == "id" { printf "    <item type=\"id\" name=\"%s\" />\n", $2 }' "$WORK/pinned.txt"
  echo '</resources>'; } > "$WORK/res-gen/values/ids.xml"

# library res dirs and their packages (AndroidManifest package attribute), sorted for a stable order
res_args=(-S "$BASE/src/main/res" -S "$WORK/res-gen")
pkgs=()
for d in $(ls -d "$OUT"/aar/main/*/ 2>/dev/null | sort); do
  [ -d "$d/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  res_args+=(-S "$d/res")
  pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")

# the resource APK + R.java for our package and every library package
# (aapt's stderr is filtered of the warnings the framework-extra stub causes: its attr table is longer)
status=0
"$AAPT" package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK_RES" -I "$WORK/framework-extra.apk" \
    "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -A "$BASE/example/assets" \
    -A "$BASE/src/main/assets" \
    -J "$WORK/gen" -F "$WORK/resources.ap_" 2> "$WORK/aapt.log" || status=$?
grep -vE 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' "$WORK/aapt.log" >&2 || true
[ "$status" = 0 ] || { echo "aapt failed ($status)" >&2; exit "$status"; }

# c. ids: (1) each pinned resource got R.java's number; (2) each R.<type>.<name> used in the code
# (files that import or live beside our R, or name it in full) is in the table with R.java's number
fields "$WORK/gen/$pkgdir/R.java" > "$WORK/table.txt"
bad=$(comm -23 <(sort "$WORK/pinned.txt") "$WORK/table.txt")
if [ -n "$bad" ]; then
  echo "Resources whose id differs from the committed R.java (pinned in $WORK/res-gen/values/public.xml):" >&2
  echo "$bad" | awk '{ printf "  %s/%s = 0x%08x\n", $1, $2, $3 }' >&2
  exit 1
fi
srcs=$(for d in "$BASE/src/main/java" "$BASE/stubs/java"; do [ -d "$d" ] && find "$d" -name '*.java'; done |
  grep -v "/$pkgdir/R.java\$" || true)
used=$(for f in $srcs; do
    if grep -qE "^import $PKG\.R;|^package $PKG;" "$f"; then
      grep -ohE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.[A-Za-z0-9_]+' "$f" | sed 's/^[^R]*//' || true
    fi
    grep -ohE "${PKG//./\\.}\.R\.[a-z]+\.[A-Za-z0-9_]+" "$f" | sed "s/^${PKG//./\\.}\.//" || true
  done | sort -u | awk -F. '{ print $2, $3 }')
missing=$(echo "$used" | while read -r t n; do
    [ -n "$t" ] || continue
    want=$(awk -v t="$t" -v n="$n" '$1 == t && $2 == n { print $3 }' "$WORK/rjava.txt")
    got=$(awk -v t="$t" -v n="$n" '$1 == t && $2 == n { print $3 }' "$WORK/table.txt")
    if [ -z "$got" ]; then echo "  R.$t.$n: not in the resource table (add it to src/main/res)"
    elif [ -n "$want" ] && [ "$want" != "$got" ]; then
      printf '  R.%s.%s: table 0x%08x, R.java 0x%08x\n' "$t" "$n" "$got" "$want"
    fi
  done)
if [ -n "$missing" ]; then
  echo "R fields used in the code that the resource table lacks or numbers differently:" >&2
  echo "$missing" >&2
  exit 1
fi

# d. library R classes (ours stays the committed one) -> test sources
(cd "$WORK/gen" && find . -name R.java ! -path "./$pkgdir/R.java" -exec cp --parents {} "$OUT/generated-test-sources/aapt/" \;)
echo "aapt: $(wc -c < "$WORK/resources.ap_") bytes, $(wc -l < "$WORK/pinned.txt") ids pinned to R.java, $(echo "$used" | grep -c .) R fields used by the code, extra packages: ${extra:-none}"
