#!/bin/bash
# Puts each AAR's classes on the class path (Robolectric's own test AARs on the test class path),
# then makes R and the resource package from src/main/res and the AARs' res/ with Debian's aapt.
set -e
T=target; mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
S=""; P=""
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../../../$a)
  out=$T/classes; case $n in androidx.test.*) out=$T/test-classes;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -x 'META-INF/*' -d $out || [ $? = 11 ]
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"; pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    # the first commit holds me.dm7.barcodescanner.zxing.R itself
    [ "$pk" = me.dm7.barcodescanner.zxing ] || P="$P:$pk"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages ${P#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fennovel.carthings
EOT
