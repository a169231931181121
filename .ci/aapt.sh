set -e
cd "$(dirname "$0")/.."
S=""; X=""
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S -I /usr/share/android-framework-res/framework-res.apk --extra-packages app.base:app.picker:${X#:} -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\n' "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
