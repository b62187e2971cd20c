#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (the test
# libraries' to target/test-classes), and aapt makes R and target/resources.apk from src/main/res
# and their res folders.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=
packages=
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename $aar .aar)
    unzip -qo $aar -d $d
    out=$t/classes
    case $aar in
        */androidx.test.*) out=$t/test-classes ;;
        *)
            if [ -d $d/res ]; then res="$res -S $d/res"; fi
            if [ -s $d/R.txt ]; then
                packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
            fi ;;
    esac
    for jar in $d/classes.jar $d/libs/*.jar; do
        if [ -f $jar ]; then unzip -qo $jar -d $out; fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages $(echo $packages | tr ' ' '\n' | sort -u | paste -sd:) \
    -J $t/generated-sources/r -F $t/resources.apk
