#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes in target/classes and
# compiles the app's resources with the AARs' to R (target/gen) and target/resources.ap_.
set -e
cd target
res=() pkgs=()
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d" classes gen
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' >/dev/null || [ $? = 11 ]; fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
