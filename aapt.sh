#!/bin/sh
# Unpacks the AARs' classes into target/classes and makes R and the resource table with aapt.
set -e
t=target; mkdir -p $t/classes $t/generated-sources/r
res=""; pkgs="com.example.findfragment:com.example.homefragment:com.example.stylistmodel:com.example.messagemodel:com.example.minemodel:com.ralravan.ming.base"
for f in $t/aar/*.aar; do rm -rf ${f%.aar}; mkdir ${f%.aar}; (cd ${f%.aar} && unzip -qo ../$(basename $f)); done
for d in $t/aar/*/; do d=${d%/}
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && res="$res -S $d/res"
  if [ -s $d/R.txt ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$pkgs"
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.appdouyan\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
