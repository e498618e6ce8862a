#!/bin/bash
# Runs in generate-sources after dependency:copy-dependencies put every AAR into target/aars/.
set -euo pipefail
cd "$(dirname "$0")"
T=target A=target/aar FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
rm -rf $A
for f in $T/aars/*.aar; do  # unzip exits 11 when an AAR has no libs/ or res/
  d=$A/$(basename "$f" .aar); mkdir -p "$d"; unzip -qqo "$f" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || [ $? = 11 ]
done
# aapt v1 filter: <id name=x/> -> <item type="id" name=x/>; drop format= on redeclared android: attrs
find $A/*/res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# android: attrs newer than API 29 (lStar in core>=1.7, ...): declare a local attr android_X instead, so the
# R.styleable field keeps its name (Styleable_android_X) and the library classes still link
[ -f $T/fw-attrs.txt ] || aapt dump resources $FW | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > $T/fw-attrs.txt
for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' $A/*/res/values*/*.xml | sed 's/name="android://; s/"//' | sort -u | comm -23 - $T/fw-attrs.txt); do
  grep -rlE "android:$a\b" $A/*/res | xargs -r sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|float|integer|boolean|color|dimension|fraction\"/>#g"
done
# 1. AAR classes -> target/classes (on kotlinc's, javac's and surefire's class path)
for j in $A/*/classes.jar $A/*/libs/*.jar; do
  [ -f "$j" ] || continue
  unzip -qqo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || [ $? = 11 ]
done
# 2. one -S per AAR with resources, one --extra-packages entry per such AAR's package
RES=() PKGS=()
for d in $A/*/; do
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  RES+=(-S "${d}res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  --extra-packages "$EXTRA" -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_
echo "aapt: $(ls ${RES[@]/-S/} 2>/dev/null | wc -l) lines; ${#PKGS[@]} library packages; $(find $T/generated-sources/r -name R.java | wc -l) R.java"
