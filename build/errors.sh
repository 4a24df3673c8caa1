#!/usr/bin/env bash
# Whole-tree error listing: compiles every file of src/main/java and stubs/ (Kotlin first, then Java) without
# failing, against the build's class path and an R made by aapt from the current src/main/res, and prints the
# errors counted by file. Full output: OUT/kotlin.txt and OUT/javac.txt.
# Usage (from the project root, after one `mvn -o compile`): bash build/errors.sh [OUT]   (OUT: a folder of your own)
set -u
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:-/tmp/errors-$$}")
mkdir -p "$OUT"
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
if [ ! -s target/cp.txt ] || [ pom.xml -nt target/cp.txt ]; then
  mvn -o -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null || exit 1
fi
if [ ! -s "target/kotlinc-cp.txt" ]; then
  mkdir -p target/kotlinc
  cat > target/kotlinc/pom.xml <<POM
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>kotlinc</artifactId><version>1</version>
<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>
<version>$KV</version></dependency></dependencies></project>
POM
  (cd target/kotlinc && mvn -o -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=../kotlinc-cp.txt >/dev/null) || exit 1
fi
CP="$(cat target/cp.txt):$PWD/target/classes"
java build/AarTool.java --r-only target aapt /usr/share/android-framework-res/framework-res.apk "$OUT" > "$OUT/aapt.txt" 2>&1 \
  || { echo "aapt failed:"; cat "$OUT/aapt.txt"; exit 1; }
rm -rf "$OUT/kclasses" "$OUT/classes"; mkdir -p "$OUT/kclasses" "$OUT/classes"
ROOTS="src/main/java"; [ -d stubs ] && ROOTS="$ROOTS stubs"
java -Xmx3g -cp "$(cat target/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:warn -classpath "$CP" -d "$OUT/kclasses" $ROOTS "$OUT/gen" > "$OUT/kotlin.txt" 2>&1
find $ROOTS "$OUT/gen" -name '*.java' > "$OUT/files.txt"
javac -J-Xmx3g -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -d "$OUT/classes" \
  -cp "$CP:$OUT/kclasses" @"$OUT/files.txt" > "$OUT/javac.txt" 2>&1
K=$(grep -c '^error:\|: error:' "$OUT/kotlin.txt"); J=$(grep -c ': error:' "$OUT/javac.txt")
echo "== Kotlin errors: $K (by file) =="
grep -o '^[^ ]*\.kt:[0-9]*:[0-9]*: error' "$OUT/kotlin.txt" | sed 's|:[0-9]*:[0-9]*: error||; s|^'"$PWD"'/||' | sort | uniq -c | sort -rn
echo "== Java errors: $J (by file) =="
grep -o '^[^ ]*\.java:[0-9]*: error' "$OUT/javac.txt" | sed 's|:[0-9]*: error||' | sort | uniq -c | sort -rn
echo "full output: $OUT/kotlin.txt $OUT/javac.txt"
