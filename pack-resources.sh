#!/usr/bin/env bash
# Packs the resources into target/resources.ap_ under R.java's ids. Arguments: android-all jar, monitor AAR.
set -euo pipefail
r=../src/main/java/com/pelveria/app/R.java
mkdir -p target/res/values target/res/raw target/res/drawable
cd target
jar xf "$2" classes.jar
awk '/ class [a-z]+ \{/ { t = $5 } / int / { n = $4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
  printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $6 }
  BEGIN { print "<resources>" } END { print "</resources>" }' $r > res/values/public.xml
for p in @expo/vector-icons@15.1.1 expo-router@5.1.11 @react-navigation/elements@2.9.44; do
  mkdir -p node_modules/${p%@*}
  tar xzf "$(npm pack "$p" --silent)" -C node_modules/${p%@*} --strip-components 1
done
find node_modules -name '*.png' -o -name '*.ttf' | while read -r f; do
  n=$(tr A-Z/ a-z_ <<< "${f%.*}" | tr -cd a-z0-9_)
  grep -q " $n = " $r || continue
  d=drawable; [[ $f == *.ttf ]] && d=raw
  cp "$f" res/$d/$n.${f##*.}
done
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res -S res --auto-add-overlay -I "$1" -F resources.ap_
