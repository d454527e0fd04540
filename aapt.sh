#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that target/aars holds on the class
# paths, makes R with Debian's aapt from the app's resources and the libraries', and tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes/com/android/tools
res=() pkgs=()
for aar in target/aars/*/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=target/classes
  [[ $aar == target/aars/test/* ]] && out=target/test-classes
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  [[ -s $dir/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  if [[ -d $dir/res ]]; then
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/target/resources.ap_" >target/test-classes/com/android/tools/test_config.properties
