#!/usr/bin/env bash
# The Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# 1. puts the AARs' classes.jar (and their libs/*.jar) onto the class path (target/classes);
# 2. Debian's aapt compiles src/main/res with the AARs' res/ as overlays against Debian's framework-res.apk,
#    writes R for the app, for every R package that the code imports and for the AARs' packages,
#    and writes the resource APK;
# 3. writes com/android/tools/test_config.properties, through which Robolectric finds that APK.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.relieved.customer
# R packages that the code imports (../shared/gaps/r-classes.txt); the three given R classes
# (com.obdatix.jsbridge, com.obdatix.lib.lib_login, com.obdatix.mobile.umeng_lib) stay as written.
code_packages=(
  com.drabevia.sdk.mdsdk com.galrarel.customer.featured com.galrarel.signin com.obdatix.common
  com.obdatix.customer.jobs com.obdatix.customer.login com.obdatix.customer.me com.obdatix.customer.message
  com.obdatix.customer.task com.obdatix.mobile.qtsui com.obdatix.point com.obdatix.selectcity
  com.quanovan.mobile.qtstim com.tencent.qcloud.tim.uikit
)

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "resources.sh: $tool is missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "resources.sh: $framework is missing (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aars"
overlays=()
packages=("${code_packages[@]}")
for file in "$target"/aar-files/*.aar; do
  aar=$target/aars/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    # exit 11: a jar with nothing but META-INF
    [ ! -f "$jar" ] || unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then overlays+=(-S "$aar/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# AARs that only the tests use (Robolectric's androidx.test): classes onto the test class path
mkdir -p "$target/test-classes"
for file in "$target"/test-aar-files/*.aar; do
  [ -f "$file" ] && [ ! -f "$target/aar-files/$(basename "$file")" ] || continue
  dir=$target/test-aars/$(basename "$file" .aar)
  mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d "$target/test-classes" 2>/dev/null || [ $? -eq 11 ]
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -A src/main/assets \
  -F "$target/resources.ap_"

# the given R classes are not generated again
for given in com/obdatix/jsbridge com/obdatix/lib/lib_login com/obdatix/mobile/umeng_lib; do
  rm -f "$target/generated-sources/r/$given/R.java"
done

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$app_package
EOF
