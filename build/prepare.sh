#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by pom.xml in generate-sources):
# unpacks each AAR's classes onto the class path, copies its resources with the three fixes that
# Debian's aapt 10 needs, links all resources into target/app.ap_ and R sources, compiles the
# libraries' R classes, and writes the config Robolectric reads to find the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.dalneren.photo.animated.sticker
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/lib-res $T/generated-sources/r

packages=()
res_args=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
    rm -rf "$x" "$T/lib-res/$name"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    # androidx.test's monitor is for Robolectric's test class path only.
    case "$name" in monitor-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    # Fresco's native memory chunk is replaced by the Java stand-in in stubs/.
    case "$name" in memory-type-native-*) rm -f $out/com/facebook/imagepipeline/memory/NativeMemoryChunk.class ;; esac
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      cp -r "$x/res" "$T/lib-res/$name"
      find "$T/lib-res/$name" -path '*/values*/*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' {} +
      find "$T/lib-res/$name" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    fi
    touch "$x"
  fi
  [ -d "$T/lib-res/$name" ] && res_args+=(-S "$T/lib-res/$name")
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.google.android.exoplayer2)

gen=$T/aapt-gen
rm -rf $gen && mkdir -p $gen
aapt package -f -m -0 webp --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $gen -F $T/app.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The app's R is compiled with the app; the libraries' R classes only when they change.
app_r=${PKG//.//}/R.java
mkdir -p $T/generated-sources/r/${PKG//.//}
cmp -s $gen/$app_r $T/generated-sources/r/$app_r || cp $gen/$app_r $T/generated-sources/r/$app_r
rm $gen/$app_r
sum=$(find $gen -name R.java | sort | xargs cat | md5sum | cut -d' ' -f1)
if [ "$(cat $T/lib-r.md5 2>/dev/null)" != "$sum" ]; then
  javac -nowarn -encoding UTF-8 -d $T/classes $(find $gen -name R.java)
  echo "$sum" > $T/lib-r.md5
fi

abs=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$T/app.ap_
android_merged_assets=$abs/src/main/assets
android_custom_package=$PKG
PROPS
