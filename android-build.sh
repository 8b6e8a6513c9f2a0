#!/bin/sh
# Run by Maven at generate-sources: aapt makes R.java and target/resources.ap_ from src/main/res,
# then each AAR that Maven copied to target/aar puts its classes.jar and libs/*.jar into
# target/classes, which is on both the compile and the test class path.
set -e
mkdir -p target/generated-sources/r target/classes
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
for aar in target/aar/*.aar; do
  rm -rf target/aar/unpacked
  unzip -q -o "$aar" -d target/aar/unpacked
  for jar in target/aar/unpacked/classes.jar target/aar/unpacked/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
  done
done
