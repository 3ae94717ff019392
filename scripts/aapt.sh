#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources), after the AARs are copied to <build>/aar:
# unpacks each, puts its classes.jar on the class path (<build>/classes), makes R for the app and for every AAR's
# package with Debian's aapt, and the resource package that Robolectric loads (<build>/resources.ap_).
# Usage: scripts/aapt.sh <aapt> <framework-res.apk> <build directory>
set -euo pipefail
AAPT=$1
FRAMEWORK=$2
T=$3
cd "$(dirname "$0")/.."
ROOT=$PWD
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for file in "$T"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && unzip -q "$file")
  if [ -f "$aar/classes.jar" ]; then
    (cd "$T/classes" && unzip -oq "$aar/classes.jar")
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt 10 rejects <id name="x"/> and a format on an android: attr inside values files.
    for f in "$aar"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
                 s#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' "$f"
    done
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"

mkdir -p "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.wellano.RubikCube
EOF
