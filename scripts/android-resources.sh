#!/usr/bin/env bash
# Android build step that Maven can't do itself, run by the pom in generate-sources:
# unpacks the AARs that dependency:copy-dependencies put in target/aars (their classes go to target/classes),
# compiles their resources, the host stand-ins' (stubs/res) and the module's (src/main/res) with aapt2,
# and links them into one resource APK with package id 0x72, keeping the ids of the given R.java.
# The R classes of the host and of the libraries are written to target/generated-sources/r; the module's
# own R is the given src/main/java/com/jd/lib/dolphin/R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/res/zips" "$t/classes" "$t/generated-sources/r"

libs=()
packages=()
for aar in $(find "$t/aars" -name '*.aar' | sort); do
  dir="$t/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qo "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/res/zips/$(basename "$dir").zip"
    libs+=(-R "$t/res/zips/$(basename "$dir").zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# framework-res.apk is API 29; androidx.core uses android:attr/lStar (API 31), declared here with its id.
mkdir -p "$t/res/android/res/values"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$t/res/android/AndroidManifest.xml"
printf '<resources>\n  <attr name="lStar" format="float"/>\n  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n' > "$t/res/android/res/values/public.xml"
aapt2 compile --dir "$t/res/android/res" -o "$t/res/android.zip"
aapt2 link --manifest "$t/res/android/AndroidManifest.xml" -I "$framework" -x -o "$t/res/android-extra.apk" "$t/res/android.zip"

# Stable ids from the given R.java: "com.jd.lib.dolphin:layout/name = 0x72050025".
awk '/static final class/ { type = $5 } /public static final int [A-Za-z_0-9]+ = 0x/ { sub(";", "", $7); print "com.jd.lib.dolphin:" type "/" $5 " = " $7 }' \
  src/main/java/com/jd/lib/dolphin/R.java > "$t/res/stable-ids.txt"

aapt2 compile --dir stubs/res -o "$t/res/host.zip"
aapt2 compile --dir src/main/res -o "$t/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}:com.jingdong.common:com.jd.lib.dolphin")
aapt2 link -I "$framework" -I "$t/res/android-extra.apk" --manifest src/main/AndroidManifest.xml \
  -o "$t/res/app-res.apk" --package-id 0x72 --allow-reserved-package-id --stable-ids "$t/res/stable-ids.txt" \
  --auto-add-overlay "${libs[@]}" -R "$t/res/host.zip" -R "$t/res/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$extra"
rm -f "$t/generated-sources/r/com/jd/lib/dolphin/R.java"
