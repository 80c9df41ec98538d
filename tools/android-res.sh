#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) for a Robolectric test run.
# args: <basedir> <build dir> <app package> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; FRAMEWORK=$4
AAPT=${AAPT:-aapt}; MIN_SDK=${MIN_SDK:-21}; TARGET_SDK=${TARGET_SDK:-34}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

AND=$OUT/android; GEN=$OUT/generated-sources/r; CFG=$OUT/test-classes/com/android/tools
rm -rf "$AND" "$GEN" "$OUT/aars"; mkdir -p "$AND" "$GEN" "$CFG" "$OUT/aars"

# unzip each AAR copied by maven-dependency-plugin into aars/<artifactId>-<version>/
for aar in "$OUT"/aar-files/*.aar; do
  dest="$OUT/aars/$(basename "$aar" .aar)"; mkdir -p "$dest"
  if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dest"
  else (cd "$dest" && jar xf "$aar"); fi
done
# aapt v1 rejects the <id name="x"/> tag in values files ("Found tag id where item is expected")
find "$OUT/aars" -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# aapt does no manifest merging and no placeholder substitution: do the placeholders here
sed -e "s/\${applicationId}/$PKG/g" -e "s/\${packageName}/$PKG/g" "$BASE/src/main/AndroidManifest.xml" > "$AND/AndroidManifest.xml"

# app res first: with several -S, aapt gives the first one precedence
RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for d in "$OUT"/aars/*/; do
  d=${d%/}
  # R class for every library whose classes may load one: own res, or resources listed in R.txt
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res")
  elif [ ! -s "$d/R.txt" ]; then continue; fi
  lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$PKG" ] && EXTRA+=("$lib_pkg")
done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$AND/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$GEN" -F "$AND/resources.ap_"
set +x

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res.sh: R for $PKG + ${#EXTRA[@]} library packages, $AND/resources.ap_"
