#!/bin/bash
# Makes R.java and the resource apk with Debian's aapt2, from src/main/res and the
# resources of the unpacked AARs, and writes the file by which Robolectric finds them.
# aapt2 keeps each <public> id of src/main/res/values at its value, whatever its type, and the
# attrs' ids in build/stable-ids.txt (a public attr would make the other attrs private).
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
  # The libraries' resources, compiled once; each is an overlay, the app's last of all.
  [ -f "$libres/$name.zip" ] || aapt2 compile --dir "$aar/res" -o "$libres/$name.zip"
  resargs+=(-R "$libres/$name.zip")
done
rm -f "$target/app-res.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/app-res.zip"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link --auto-add-overlay --no-version-vectors \
  --java "$gen" --manifest "$base/src/main/AndroidManifest.xml" "${resargs[@]}" -R "$target/app-res.zip" "${assets[@]}" \
  --stable-ids "$base/build/stable-ids.txt" --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -o "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorvoza.readawrite
PROPS
