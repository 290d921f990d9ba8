#!/usr/bin/env bash
# Iterates: compile; every source file with a compile error goes on build/excluded-sources.txt; until the build compiles.
# Usage: scripts/exclude-failing.sh [max-iterations]   (in the project root or a worktree; Maven offline)
cd "$(git rev-parse --show-toplevel)"
T=${BUILD_DIR:-target}
for i in $(seq 1 ${1:-30}); do
  mvn -o -B -q compile ${MVN_ARGS:-} > /tmp/excl-$$.log 2>&1 && { echo "compiles after $i passes"; rm -f /tmp/excl-$$.log; exit 0; }
  grep -E '^\[ERROR\]|^e: ' /tmp/excl-$$.log | grep -oE "$PWD/$T/src-main/[^ :]+\.(kt|java)" | sed "s|$PWD/$T/src-main/||" | sort -u > /tmp/excl-rel-$$.txt
  # Java classes whose supertypes kotlinc can't resolve: exclude their files too
  grep -oE 'class [A-Za-z0-9_.]+, unresolved supertypes' /tmp/excl-$$.log | awk '{print $2}' | tr -d ',' | sed 's/\./\//g' | while read -r c; do
    for ext in java kt; do [ -f "$T/src-main/$c.$ext" ] && echo "$c.$ext"; done; done >> /tmp/excl-rel-$$.txt
  sort -u -o /tmp/excl-rel-$$.txt /tmp/excl-rel-$$.txt
  n=$(wc -l < /tmp/excl-rel-$$.txt)
  if [ "$n" = 0 ]; then echo "failed with no file to exclude:"; grep -E 'ERROR' /tmp/excl-$$.log | head -30; exit 1; fi
  while read -r rel; do
    if [ -f "src/main/java/$rel" ]; then echo "src/main/java/$rel"; else echo "stubs/java/$rel"; fi
  done < /tmp/excl-rel-$$.txt >> build/excluded-sources.txt
  sort -u -o build/excluded-sources.txt build/excluded-sources.txt
  echo "pass $i: excluded $n more ($(wc -l < build/excluded-sources.txt) in all)"
done
