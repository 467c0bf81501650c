#!/usr/bin/env bash
# Build step (pom, generate-sources): puts the AARs' classes on the class path (target/classes,
# target/test-classes for test AARs), compiles src/main/res with the AARs' res through Debian's aapt
# into R classes and the resource table, and points Robolectric at that table.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for file in "$aar"/*.aar; do
    dir=${file%.aar}
    [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done

for jar in $(find "$aar" -name classes.jar -o -path '*/libs/*.jar'); do
    case $jar in */androidx.test.*) dest=test-classes ;; *) dest=classes ;; esac
    unzip -qqo "$jar" -d "$target/$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
done

# R packages the code imports; the first commit's own R.java files (pda, nvr, ...) are left to themselves.
packages=com.jaldedor.android.operate:com.jaldedor.android.common:com.jaldedor.android.user:com.jaldedor.android.sms
packages=$packages:com.jaldedor.android.app:com.jaldedor.android.bluetooth:com.jaldedor.android.iot
packages=$packages:com.jaldedor.android.windvane:com.milavan.joystick:com.jaldedor.android.thirdparty.collection
packages=$packages:com.milavan.android.cnwhapp.base:com.jaldedor.android.business:com.jaldedor.android.ads
packages=$packages:com.milavan.cnloginsdk:com.jaldedor.android.smart.base:com.jaldedor.android.alicall
packages=$packages:com.milavan.cabinet.iot:com.jaldedor.android.message:com.milavan.wenger_core
packages=$packages:com.milavan.wenger_base:com.jaldedor.android.resource:com.milavan.wireless.cndevice
packages=$packages:com.milavan.wenger_client:com.milavan.sdk.cnvoiceinput:com.jaldedor.android.ui
packages=$packages:com.jaldedor.android.scanner:com.jaldedor.android.router
res=()
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
for manifest in $(find "$aar" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    case $dir in */androidx.test.*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
done

aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --auto-add-overlay --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaldedor.andriod.xnapp
android_merged_assets=$base/src/main/assets
PROPS
