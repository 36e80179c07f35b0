#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks every AAR that Maven copied to target/aars,
# puts its classes on the class path (target/classes) and runs Debian's aapt over the app's and
# the AARs' resources.
# It writes R.java for the app, for com.ixvonor.cmssellers.c2c and for every AAR package, and the
# binary resource package resources.ap_ in the build folder (argument 1, default target) that
# Robolectric loads, and the test_config.properties that tells Robolectric where both are.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
GEN=$T/generated-sources/r
mkdir -p $GEN $T/classes
S_ARGS=()
PKGS=()
for a in $T/aars/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):com.ixvonor.cmssellers
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $GEN -M src/main/AndroidManifest.xml \
  -S src/main/res "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -F $T/resources.ap_
# Tells Robolectric where the manifest and the resource package are.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.ixvonor.cmssellers
CONFIG
