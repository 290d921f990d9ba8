#!/usr/bin/env bash
# git merge driver for build/excluded-sources.txt (enable: git config merge.intersect.driver "scripts/intersect-merge.sh %O %A %B"): a path stays excluded only if both sides keep it;
# a path that either side newly excluded is kept.   args: %O %A %B  (result written to %A)
O=$1 A=$2 B=$3
{ comm -12 <(sort -u "$A") <(sort -u "$B")
  comm -23 <(sort -u "$A") <(sort -u "$O")
  comm -23 <(sort -u "$B") <(sort -u "$O"); } | sed '/^$/d' | sort -u > "$A.tmp" && mv "$A.tmp" "$A"
exit 0
