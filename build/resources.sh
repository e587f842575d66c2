#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and compiles the app's and the libraries' resources with
# Debian's aapt2 into R sources and target/resources.ap_ (run by Maven in generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x; R=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $R $T/flat

pkgs=""; libs=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  if [ ! -f $d/.done ]; then
    rm -rf $d; mkdir -p $d; unzip -qo "$aar" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
    if [ -s $d/R.txt ] && [ -d $d/res ]; then
      find $d/res -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
      { grep -rl 'android:lStar' $d/res || true; } | xargs -r sed -i '/<attr name="android:lStar"/d'
      aapt2 compile --dir $d/res -o $T/flat/$n.zip
    fi
    touch $d/.done
  fi
  if [ -f $T/flat/$n.zip ]; then
    libs+=(-R $T/flat/$n.zip)
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done

stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/flat -newer $stamp | head -1)" ]; then exit 0; fi
rm -f $T/flat/app.zip; aapt2 compile --dir src/main/res -o $T/flat/app.zip
rm -rf $R; mkdir -p $R
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay --extra-packages "$pkgs" \
  --java $R -o $stamp "${libs[@]}" -R $T/flat/app.zip
{ grep -rl 'ColorStateListItem_lStar' $R || true; } | xargs -r sed -i \
  's/\(public static \(final \)\?int ColorStateListItem_lStar=\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\3;/'
