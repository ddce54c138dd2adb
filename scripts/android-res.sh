#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): puts the AARs' classes on the class
# path, runs Debian's aapt over the app's and the libraries' res (R for every package and the
# resources file Robolectric loads), writes Robolectric's test_config.properties and remaps Glide 3's
# support-library names to AndroidX. Usage: android-res.sh <build dir>
set -euo pipefail
B=$1
P=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$( (cat "$B/aars.txt" "$B/remap.txt" "$P/src/main/AndroidManifest.xml" "$0" "$P/scripts/GlideRemap.java"; \
          find "$P/src/main/res" -type f -printf '%p %s %T@\n' | sort) | md5sum | cut -d' ' -f1)
[ -f "$B/android-res.stamp" ] && [ "$(cat "$B/android-res.stamp")" = "$stamp" ] && [ -d "$B/classes" ] && exit 0

rm -rf "$B/aars" "$B/generated-sources/r"
mkdir -p "$B/aars" "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
res_args=() packages=()
IFS=: read -ra aars < "$B/aars.txt" || true
for aar in "${aars[@]}"; do
  d="$B/aars/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$B/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
      # aapt 1 rejects a format on attrs that name framework attributes.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")/\1\2/g' {} +
      res_args+=(-S "$d/res")
    fi
  fi
done
rm -rf "$B/classes/META-INF" "$B/classes/module-info.class"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$P/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.bellalia.developer2020
PROPS
# Glide 3 was compiled against the support library: rewrite its classes to AndroidX's names.
IFS=: read -ra tools < "$B/remap.txt" || true
glide=$(printf '%s\n' "${tools[@]}" | grep '/glide-')
java -cp "$(cat "$B/remap.txt")" "$P/scripts/GlideRemap.java" "$glide" "$B/classes"
echo "$stamp" > "$B/android-res.stamp"
