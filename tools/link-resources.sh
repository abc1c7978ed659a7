#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, execution link-resources), from the project's root.
# Unpacks each AAR that maven-dependency-plugin copied to target/aar, jetifies those that still use the old support
# library, puts their classes into target/classes, and links the app's resources with theirs through aapt, which
# writes R for the app and for each AAR package. Also writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r" "$target/generated-res"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r" "$target/generated-res/values"

jetify() { # $1 = AAR in, $2 = AAR out
  cat > "$target/Jetify.java" <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
EOF
  java -cp "$(ls "$target"/jetifier/*.jar | tr '\n' ':')" "$target/Jetify.java" "$1" "$2" 2>/dev/null
}

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ] && unzip -l "$dir/classes.jar" >/dev/null 2>&1; then
    mkdir -p "$dir/classes" && unzip -qo "$dir/classes.jar" -d "$dir/classes"
    # androidx.core keeps some classes of its own under android/support: such an AAR is androidx already.
    if [ ! -d "$dir/classes/android/support" ] && grep -rqa 'android/support/' "$dir/classes"; then
      jetify "$aar" "$target/aar-unpacked/$name-jetified.aar"
      rm -rf "$dir" && unzip -qo "$target/aar-unpacked/$name-jetified.aar" -d "$dir"
      mkdir -p "$dir/classes" && unzip -qo "$dir/classes.jar" -d "$dir/classes"
    fi
    cp -r "$dir/classes/." "$target/classes/"
  fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows ids only as <item type="id">; AARs built by aapt 2 may write <id name="x"/>.
    sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values*/*.xml 2>/dev/null || true
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$target/classes/META-INF/"*.kotlin_module
# The stand-ins in stubs/ keep their resources in stubs/res; stubs/res/packages names the packages that get an R.
if [ -f stubs/res/packages ]; then
  rm -rf "$target/stub-res" && cp -r stubs/res "$target/stub-res" && rm "$target/stub-res/packages"
  res_args+=(-S "$target/stub-res")
  packages+=($(cat stubs/res/packages))
fi

# aapt 1 rejects a layout's @id/x that comes before its @+id/x; declaring every AAR id up front lets it through.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "$target"/aar-unpacked/*/res/layout*/*.xml 2>/dev/null | grep -o '@+id/[A-Za-z0-9_]*' | sed 's/@+id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$target/generated-res/values/aar_ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -S "$target/generated-res" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanvitor.watch
EOF
