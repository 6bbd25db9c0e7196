#!/bin/bash
# Runs inside `mvn` (exec-maven-plugin, generate-sources), after dependency:unpack-dependencies
# has copied every AAR (the whole closure) to target/aar-files/.
set -euo pipefail
T=${1:-target}; FW=${2:-/usr/share/android-framework-res/framework-res.apk}
# The sources to build: src/main/java less the files README's left-out list names (paths or globs in
# backticks, * within a folder and ** across folders, one list item each, between the left-out markers).
python3 - "$T/src-build" <<'EOPY'
import os, re, shutil, sys
out = sys.argv[1]
readme = open("README.md", encoding="utf-8").read()
block = readme.split("<!-- left-out:begin -->")[1].split("<!-- left-out:end -->")[0]
def rx(p):
    return re.compile("".join(".*" if t == "**" else "[^/]*" if t == "*" else re.escape(t) for t in re.split(r"(\*\*|\*)", p)) + "$")
pats = [rx(p) for line in block.splitlines() if line.lstrip().startswith("-") for p in re.findall(r"`([^`]+)`", line.split(":", 1)[0])]
shutil.rmtree(out, ignore_errors=True)
for d, _, fs in os.walk("src/main/java"):
    for f in fs:
        src = os.path.join(d, f)
        if any(p.match(src) for p in pats):
            continue
        dst = os.path.join(out, os.path.relpath(src, "src/main/java"))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
EOPY
AARS=$T/aars
# 0. explode each AAR (plexus-archiver has no 'aar' unarchiver, so dependency:unpack can't)
for a in $T/aar-files/*.aar; do
  d=$AARS/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
done
# aapt2-only syntax in AAR values: <id name="x"/>  ->  aapt1's <item type="id" name="x"/>
grep -rlE '<id name=' $AARS/*/res/values* 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
# framework-res.apk is API 29: drop the one newer framework attr androidx.core declares (android:lStar, API 31)
grep -rl 'android:lStar' $AARS/*/res 2>/dev/null | xargs -r sed -i -e '/<attr name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g' 
# 1. AAR classes -> target/classes (already on javac, kotlinc and surefire class paths)
mkdir -p $T/classes
for j in $AARS/*/classes.jar $AARS/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' -d $T/classes 2>/dev/null
done
# 2. aapt: app res first (wins), AAR res as overlays; R.java for the app + every AAR package
RES="-S src/main/res"; PKGS=""
for d in $AARS/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res"
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && PKGS="$PKGS:$p"
  fi
done
mkdir -p $T/generated-sources/aapt $T/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml $RES -I "$FW" \
  -J $T/generated-sources/aapt -F $T/aapt/resources.ap_ \
  ${PKGS:+--extra-packages ${PKGS#:}}
# 3. Robolectric binary-resources config
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/aapt/resources.ap_
android_custom_package=com.cydedex.app
EOP
