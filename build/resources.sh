#!/bin/bash
# Makes R.java and the resource apk with Debian's aapt, from src/main/res and the
# resources of the unpacked AARs, and writes the file by which Robolectric finds them.
set -euo pipefail
base="$1"; target="$2"; aars="$3"
gen="$target/generated-sources/r"; libres="$target/lib-res"
mkdir -p "$gen" "$libres" "$base/src/main/res" "$target/test-config/com/android/tools"
resargs=(); pkgs="com.dorvoza.core:app:com.dorvoza.wbt:com.mebmarket.readawrite"
for aar in "$aars"/*/; do
  name=$(basename "$aar")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -d "$aar/res" ] || continue
  if [ ! -d "$libres/$name" ]; then
    # Three rewrites that Debian's aapt needs to read recent library resources.
    cp -r "$aar/res" "$libres/$name"
    find "$libres/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$libres/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  resargs+=(-S "$libres/$name")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorvoza.readawrite
PROPS
