#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) onto the class path and has Debian's aapt make R for the app
# and every library package, plus the compiled resources (target/resources.ap_) that Robolectric reads.
# Input: target/main-libs.txt and target/test-libs.txt, written by maven-dependency-plugin in pom order.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
main_libs=$(tr ':' '\n' < $t/main-libs.txt)
for aar in $main_libs; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects three aapt2-only spellings; write them the old way.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' \
      -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
  fi
done
# Libraries only the tests use go to the test class path.
for aar in $(tr ':' '\n' < $t/test-libs.txt); do
  grep -qxF "$aar" <<< "$main_libs" && continue
  dir=$t/aar/test-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
