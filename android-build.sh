#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied the AARs
# to target/aars/<scope>/<groupId>.<artifactId>.aar.
set -eu
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native
res="-S src/main/res" pkgs=""
for a in $T/aars/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -q $a -d $d
  case $a in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $out
  [ ! -d $d/res ] || res="$res -S $d/res"
  [ ! -s $d/R.txt ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o $T/native/libNativeImageProcessor.so stubs/NativeImageProcessor.c
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=application.master.coffeemugphotoframe.com
PROPS
