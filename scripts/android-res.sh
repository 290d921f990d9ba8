#!/usr/bin/env bash
# Prepares sources, Android library AARs and resources for a plain Maven build.
#   $1 = project base dir, $2 = build dir (target), $3 = app package, $4 = extra R packages (a:b:c), $5 = filtered source dir,
#   $6 = the app's id (the manifest's package is renamed to it in the packaged manifest; R stays in $3; default $3)
# Output: $5 = src/main/java + stubs/java less the paths in build/excluded-sources.txt
#         $2/classes/...  (classes.jar + libs/*.jar of every AAR, unpacked => on compile+test class path)
#         $2/generated-sources/aapt/**/R.java, $2/resources.ap_ (binary resources for Robolectric)
#         $2/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(cd "$2" && pwd); PKG=$3; EXTRA=$4; SRC=$5; APP_ID=${6:-$3}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. sources: everything but the excluded paths
rm -rf "$SRC"; mkdir -p "$SRC"
( cd "$BASE"
  dirs=(src/main/java); if [ -d stubs/java ]; then dirs+=(stubs/java); fi
  find "${dirs[@]}" -type f \( -name '*.java' -o -name '*.kt' \) | sort > "$OUT/all-sources.txt"
  grep -v '^\s*#' "${EXCLUDED_LIST:-build/excluded-sources.txt}" | sed '/^\s*$/d' | sort -u > "$OUT/excluded.txt" || true
  comm -23 "$OUT/all-sources.txt" "$OUT/excluded.txt" > "$OUT/included.txt"
  while read -r f; do
    rel=${f#src/main/java/}; rel=${rel#stubs/java/}
    mkdir -p "$SRC/$(dirname "$rel")"; cp "$f" "$SRC/$rel"
  done < "$OUT/included.txt" )

EXP=$OUT/aar; CLS=$OUT/classes; GEN=$OUT/generated-sources/aapt
mkdir -p "$EXP" "$CLS" "$OUT/test-classes/com/android/tools"
rm -rf "$GEN"; mkdir -p "$GEN"

# 2. support-library AARs (mosby3, ucrop) are jetified to androidx once
JET=$OUT/jetified; mkdir -p "$JET"
shopt -s nullglob
for aar in "$OUT"/aars/mvp-*.aar "$OUT"/aars/viewstate-*.aar "$OUT"/aars/presentermanager-*.aar "$OUT"/aars/utils-fragment-*.aar "$OUT"/aars/ucrop-*.aar; do
  n=$(basename "$aar")
  [ -f "$JET/$n" ] || "${JAVA_CMD:-java}" -cp "$OUT/jetifier/*" "$BASE/scripts/Jetify.java" "$aar" "$JET/$n"
  cp "$JET/$n" "$aar.jetified"; mv "$aar.jetified" "$aar"
done

res_args=()
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$EXP/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$j" -d "$CLS"; done; rm -f "$CLS/META-INF/MANIFEST.MF"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
      ' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA="$EXTRA:$p"; fi
done
extra=$(printf '%s\n' ${EXTRA//:/ } | sort -u | paste -sd: -)

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  --rename-manifest-package "$APP_ID" \
  -F "$OUT/resources.ap_"

# kotlin-android-extensions (synthetic views) is published only for the embeddable compiler: relocate it
KP=$OUT/kotlin-plugins
if [ -f "$KP/kotlin-android-extensions-embeddable.jar" ] && [ ! -f "$KP/kotlin-android-extensions.jar" ]; then
  "${JAVA_CMD:-java}" -cp "$KP/asm.jar:$KP/asm-commons.jar" "$BASE/scripts/Unshade.java" \
    "$KP/kotlin-android-extensions-embeddable.jar" "$KP/kotlin-android-extensions.jar"
fi
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
