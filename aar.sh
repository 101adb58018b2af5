# Run by the pom at initialize: $1=offline flag, $2=local repo.
# Fetches aar.txt's artifacts (g:a:v[:jar]; lines after "test" are test-only) without transitivity,
# unpacks their classes into target/classes or target/test-classes, compiles R classes with aapt+javac
# (app + every library package), writes target/resources.ap_ and Robolectric's test_config.properties.
set -e
B=$PWD T=$PWD/target
rm -rf $T/a && mkdir -p $T/a/r $T/classes $T/test-classes/com/android/tools && cd $T/a
awk -F: '/^test/{s=1;next}{d=d"<dependency><groupId>"$1"</groupId><artifactId>"$2"</artifactId><version>"$3"</version><type>"($4?$4:"aar")"</type><scope>"(s?"test":"compile")"</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"}
END{print"<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>"d"</dependencies></project>"}' $B/aar.txt >pom.xml
[ $1 = true ] && o=-o
mvn -q -B $o -Dmaven.repo.local=$2 dependency:copy-dependencies -Dmdep.useSubDirectoryPerScope
S=(-S $B/src/main/res)
for f in target/dependency/*/*; do
  o=$T/classes; [[ $f = */test/* ]] && o=$T/test-classes
  [[ $f = *.jar ]] && { unzip -qo $f -d $o; continue; }
  d=${f%.aar}; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml) && P=$P:$p
  # aapt 10 knows API 29 only: drop android:lStar (API 31); rewrite aapt2's <id name="x"/>
  [ -d $d/res ] && S+=(-S $d/res) && grep -rlE 'lStar|<id name=' $d/res | xargs -r sed -i -E \
    -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g'
done
M=$B/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $M -I /usr/share/android-framework-res/framework-res.apk \
  "${S[@]}" -J r --extra-packages ${P#:} -F $T/resources.ap_
javac -nowarn -d $T/classes $(find r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $M $T/resources.ap_ \
  >$T/test-classes/com/android/tools/test_config.properties
