#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aars/ into what
# javac and Robolectric need (run by exec-maven-plugin in generate-sources):
#  - each AAR's classes.jar and libs/*.jar unpacked into target/classes
#    (test-only AARs into target/test-classes);
#  - app + library resources linked by Debian's aapt v1 into
#    target/generated-sources/r (R.java) and target/resources.ap_;
#  - a tiny R per library package whose inner classes extend the app's R;
#  - target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."

APP_PKG=com.ixralio.proclub
T=$PWD/target
GEN=$T/generated-sources/r
LIBS=$T/aar-libs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$LIBS" "$GEN"
mkdir -p "$LIBS" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
lib_pkgs=()
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/test-classes
  [[ -e $T/aars/main/$name.aar ]] && dest=$T/classes
  dir=$LIBS/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -e $jar ]] && unzip -qo "$jar" -d "$dest"
  done
  [[ $dest == "$T/classes" ]] || continue
  lib_pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [[ -d $dir/res ]] || continue

  # aapt v1 can't read some newer resource forms; patch this unpacked copy.
  # 1) <id name="x"/> (lifecycle, savedstate) -> <item type="id" name="x"/>
  # 2) format on android: attrs inside declare-styleable (constraintlayout) -> dropped
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  # 3) ids used as @id/x before any @+id/x (material layouts): declare them all up front
  ids=$(grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" | sort -u | cut -d/ -f2 || true)
  if [[ -n $ids ]]; then
    mkdir -p "$dir/res/values"
    { echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$dir/res/values/zz_predeclared_ids.xml"
  fi
  res_args+=(-S "$dir/res")
done

assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_"

# App R: inner classes made non-final so that each library's R can extend them.
app_r=$GEN/${APP_PKG//.//}/R.java
sed -i 's/^    public static final class /    public static class /' "$app_r"
inner=$(grep -oP '^    public static class \K\w+' "$app_r")
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  [[ $pkg == "$APP_PKG" ]] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"
    echo "public final class R {"
    for c in $inner; do echo "  public static final class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
