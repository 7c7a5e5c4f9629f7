#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run at generate-sources (see pom.xml):
#  1. the classes of each AAR (copied to target/aar-files, unpacked to target/aars) into
#     target/classes; <id name="x"/> in their values, which this aapt does not know, becomes an item,
#     and a format on an android: attribute in a styleable (constraintlayout 2), which it takes for a
#     second definition, is dropped;
#  2. Debian's aapt links src/main/res with the AARs' res/ into the resource file that Robolectric
#     loads, and makes R for com.cyvaza, each package in src/main/r-packages.txt and each AAR's
#     package, all with the same ids; javac compiles them into target/classes;
#  3. com/android/tools/test_config.properties on the test class path points Robolectric at them;
#  4. gcc builds the native stand-ins in stubs/native into target/native (java.library.path in tests).
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
TARGET="${1:-$BASE/target}"
AARS="$TARGET/aars"
CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/r"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$CLASSES" "$TARGET/test-classes/com/android/tools"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=()
packages=()
# an AAR no longer among the dependencies leaves no folder behind
for dir in "$AARS"/*/; do
    [ -d "$dir" ] && [ ! -f "$TARGET/aar-files/$(basename "$dir").aar" ] && rm -rf "$dir"
done
for file in "$TARGET"/aar-files/*.aar; do
    [ -f "$file" ] || continue
    dir="$AARS/$(basename "$file" .aar)"
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && unzip -qo "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>|<attr name="\1"/>|g' {} +
    fi
done
for aar in "$AARS"/*/; do
    [ -d "$aar" ] || continue
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        # (exit 11: a jar with nothing but META-INF, such as support-v4's)
        [ -f "$jar" ] && { (cd "$CLASSES" && unzip -qo "$jar" -x 'META-INF/*') || [ $? = 11 ]; }
        # (Kotlin finds the top-level functions of the -ktx AARs through their module files)
        [ -f "$jar" ] && { (cd "$CLASSES" && unzip -qo "$jar" 'META-INF/*.kotlin_module') || [ $? = 11 ]; }
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
        # the support library's resources clash with androidx's in aapt: its R classes are made
        # from androidx's and material's resources, which bear the same names
        case "$pkg" in android.support.*|android.arch.*) continue ;; esac
        res_args+=(-S "$aar"res)
    fi
done
while read -r line; do
    line="${line%%#*}"; line="$(echo "$line" | tr -d '[:space:]')"
    [ -n "$line" ] && [ "$line" != com.cyvaza ] && packages+=("$line")
done < "$BASE/src/main/r-packages.txt"
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$GEN" && mkdir -p "$GEN"
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN" --extra-packages "$extra" \
    -F "$TARGET/resources.ap_"
# Part re's profile pages read their rows' view ids by reflection from R$id under that build's
# names, l_layout_N and r_layout_N, whose numbers stand pinned as bool resources (public.xml, as
# that build's other view ids do): those fields of R.bool are given to R.id too, in every package's R (so a layout
# gives such a row android:id="@bool/r_layout_1", whoever reads it as R.id.r_layout_1). The pages name
# the class by its binary name, com.cyvaza.R$id, which javac finds only as a top-level class: the
# two empty classes of target/r-names stand for R and R$id when pom.xml compiles those pages
# (they go on no class path of the program; at run time R$id is aapt's R.id).
for r in $(find "$GEN" -name R.java); do
    sed -n '/public static final class bool {/,/^    }/p' "$r" \
        | grep -E 'public static final int [lr]_layout_[0-9]+=' > "$TARGET/r-layout-ids.txt" || true
    sed -i '/public static final class id {/r '"$TARGET/r-layout-ids.txt" "$r"
done
rm -rf "$TARGET/r-names" && mkdir -p "$TARGET/r-names-src/com/cyvaza"
printf 'package com.cyvaza;\npublic final class R {}\n' > "$TARGET/r-names-src/com/cyvaza/R.java"
printf 'package com.cyvaza;\npublic final class R$id {}\n' > "$TARGET/r-names-src/com/cyvaza/R\$id.java"
javac -nowarn -d "$TARGET/r-names" "$TARGET/r-names-src/com/cyvaza/R.java" "$TARGET/r-names-src/com/cyvaza/R\$id.java"
find "$GEN" -name R.java > "$TARGET/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$CLASSES" @"$TARGET/r-sources.txt"

mkdir -p "$TARGET/merged-assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$TARGET/merged-assets/"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$TARGET/merged-assets
android_custom_package=com.cyvaza
PROPS

JDK_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$TARGET/native"
for src in "$BASE"/stubs/native/*.c; do
    [ -f "$src" ] || continue
    lib="$TARGET/native/lib$(basename "$src" .c).so"
    [ "$lib" -nt "$src" ] || gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$lib" "$src"
done
