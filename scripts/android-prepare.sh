#!/usr/bin/env bash
# Prepares an Android (support-library) project for a plain Maven + Robolectric build.
#
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath wrote the AAR lists (one line, ':'-separated).
#
#  1. unpacks every AAR into target/aar/<name>/
#  2. copies the classes of each AAR (classes.jar and libs/*.jar) into target/classes
#     (compile-scope AARs) or target/test-classes (test-scope AARs, e.g. androidx.test:monitor),
#     because Maven puts no AAR on a class path
#  3. runs Debian's aapt on src/main/res + every AAR's res/ to generate R.java for the app
#     package and for each library package, and the compiled resources (resources.ap_)
#     that Robolectric loads (android_resource_apk in test_config.properties)
#  4. unpacks every apklib (a library served as sources + res): its res goes to aapt like an AAR's,
#     its sources (less APKLIB_EXCLUDES) are compiled with the app from target/generated-sources/r
set -euo pipefail

# usage: android-prepare.sh BASEDIR BUILD_DIR LOCAL_REPO [EXTRA_R_PACKAGES [APKLIB_EXCLUDES]]
#   EXTRA_R_PACKAGES: ':'-separated packages that need an R class besides the app's own
#   and the AARs' (e.g. a former library module's package whose sources were merged in)
BASEDIR=${1:?basedir}
BUILD=${2:?build directory}
LOCAL_REPO=${3:?local maven repository}
EXTRA_R_PACKAGES=${4:-}
APKLIB_EXCLUDES=${5:-}   # space-separated file names of apklib sources not to compile
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

MAIN_LIST=$BUILD/aars-main.txt
TEST_LIST=$BUILD/aars-test.txt
APKLIB_LIST=$BUILD/apklibs.txt
AAR_DIR=$BUILD/aar
GEN_DIR=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
JAR=jar
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/jar" ]; then JAR=$JAVA_HOME/bin/jar; fi

[ -f "$MANIFEST" ] || { echo "$MANIFEST missing" >&2; exit 1; }
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unique directory name for an AAR: groupId-artifactId-version (two AARs can share
# artifactId and version, e.g. android.arch.core:runtime and android.arch.lifecycle:runtime 1.1.1)
aar_key() {
  local aar=$1 rel
  case "$aar" in
    "$LOCAL_REPO"/*) rel=${aar#"$LOCAL_REPO"/}
       echo "$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)-$(basename "$aar" .aar)" ;;
    *) echo "$(basename "$aar" .aar)-$(printf %s "$aar" | cksum | cut -d' ' -f1)" ;;
  esac
}

# extract ZIP DIR: unzip when present (fast), else the JDK's jar tool
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

# unpack_aar AAR_FILE CLASSES_DIR -> prints the unpack directory
unpack_aar() {
  local aar=$1 classes=$2 dir j
  dir=$AAR_DIR/$(aar_key "$aar")
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    touch "$dir/.unpacked"
  fi
  # copy its classes once per unpack (mvn clean removes both)
  if [ ! -f "$dir/.copied" ] || [ ! -d "$classes" ] || [ "$dir/.unpacked" -nt "$dir/.copied" ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes"; fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    touch "$dir/.copied"
  fi
  echo "$dir"
}

# build-classpath writes one ':'-separated line without a final newline
read_list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

# A changed set of AARs (e.g. another support version) would leave stale classes behind
stamp=$AAR_DIR/.aar-lists
lists=$(cat "$MAIN_LIST" "$TEST_LIST" "$APKLIB_LIST" 2>/dev/null || true)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" != "$lists" ]; then
  echo "android-prepare: the AARs changed; removing $AAR_DIR and the class directories"
  rm -rf "$AAR_DIR" "$BUILD/classes" "$BUILD/test-classes"
fi
mkdir -p "$AAR_DIR" "$GEN_DIR"
printf '%s' "$lists" > "$stamp"

res_args=()                                  # the app's res/ first: the first -S wins
[ -d "$BASEDIR/src/main/res" ] && res_args+=(-S "$BASEDIR/src/main/res")
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args+=(-A "$BASEDIR/src/main/assets")
packages=()
add_package() {
  case " ${packages[*]:-} " in
    *" $1 "*) ;;
    *) if [ -n "$1" ] && [ "$1" != "$APP_PACKAGE" ]; then packages+=("$1"); fi ;;
  esac
}
IFS=: read -r -a extra_pkgs <<< "$EXTRA_R_PACKAGES"
for p in ${extra_pkgs[@]+"${extra_pkgs[@]}"}; do add_package "$p"; done
while IFS= read -r aar; do
  dir=$(unpack_aar "$aar" "$BUILD/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  add_package "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done < <(read_list "$MAIN_LIST")

while IFS= read -r aar; do
  unpack_aar "$aar" "$BUILD/test-classes" >/dev/null
done < <(read_list "$TEST_LIST")

apklib_dirs=()
while IFS= read -r lib; do
  dir=$AAR_DIR/$(aar_key "$lib")
  if [ ! -f "$dir/.unpacked" ] || [ "$lib" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; extract "$lib" "$dir"; touch "$dir/.unpacked"
  fi
  apklib_dirs+=("$dir")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  add_package "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done < <(read_list "$APKLIB_LIST")

extra=$(IFS=:; echo "${packages[*]:-}")

TMP_DIR=$BUILD/aapt-r.tmp
rm -rf "$TMP_DIR"; mkdir -p "$TMP_DIR"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  ${res_args[@]+"${res_args[@]}"} ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK_RES" \
  -J "$TMP_DIR" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APK"
# aapt also writes a Manifest.java for the manifest's <permission>; the app keeps its own in src/main/java
find "$TMP_DIR" -name Manifest.java -delete
# the apklibs' sources join the generated sources
for dir in ${apklib_dirs[@]+"${apklib_dirs[@]}"}; do
  (cd "$dir/src" && find . -name '*.java') | while IFS= read -r f; do
    case " $APKLIB_EXCLUDES " in *" $(basename "$f") "*) continue ;; esac
    mkdir -p "$(dirname "$TMP_DIR/$f")"; cp "$dir/src/$f" "$TMP_DIR/$f"
  done
done
# copy only the R.java files that changed, so that an unchanged build compiles nothing
(cd "$TMP_DIR" && find . -name '*.java') | while IFS= read -r f; do
  if ! cmp -s "$TMP_DIR/$f" "$GEN_DIR/$f"; then
    mkdir -p "$(dirname "$GEN_DIR/$f")"; cp "$TMP_DIR/$f" "$GEN_DIR/$f"
  fi
done
(cd "$GEN_DIR" && find . -name '*.java') | while IFS= read -r f; do
  [ -f "$TMP_DIR/$f" ] || rm -f "$GEN_DIR/$f"
done
rm -rf "$TMP_DIR"
echo "aapt: R.java (and ${#apklib_dirs[@]} apklibs' sources) for $APP_PACKAGE and ${#packages[@]} library packages; $(basename "$APK") $(stat -c %s "$APK") bytes"
