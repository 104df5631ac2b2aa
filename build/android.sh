#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the AARs that Maven copied to target/aars (classes into target/classes,
# res/ kept for aapt), then Debian's aapt makes every R class and the resource package that Robolectric loads.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/android $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # classes, and the Kotlin module files that let Kotlin see top-level functions such as viewModelScope
    [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*'; unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/classes; } 2>/dev/null || true
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on android: attributes in values
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
done
# the app's own packages that import their own R, as a multi-module build would give them
pkgs+=($(grep -v '^#' build/r-packages.txt))
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${res[@]}" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/android/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/android/resources.ap_
android_custom_package=com.zallalix.app
EOT
python3 build/synthetic.py $T/build-src $T/generated-sources/r
