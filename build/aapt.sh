#!/bin/bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts each one's classes on the class path (target/classes), runs Debian's aapt over the app's and
# the libraries' resources to make R and target/resources.ap_, and writes Robolectric's
# test_config.properties.
set -e
cd "$(dirname "$0")/.."
root=$(pwd)
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() packages=()
for f in target/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" -d "$d"
    unzip -qq -o "$d/classes.jar" -x "META-INF/*" -d target/classes
    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
    unzip -qq -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d target/classes 2>/dev/null || true
    # This aapt rejects <id name="x"/> in values.xml.
    [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.valvanix.gpsfinder
PROPS
