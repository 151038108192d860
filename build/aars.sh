#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the aars that maven-dependency-plugin copied,
# puts their classes on the class path (test-only ones on the test class path) and makes R for
# the app and for every library package with one run of Debian's aapt.
# Usage: aars.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
top=$(dirname "$target")
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"

res=()
packages=()
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$target/aars/main/$name.aar" ]; then
        classes="$target/classes"
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    else
        classes="$target/test-classes"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"; fi
    done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    -A "$target/assets" -I "$framework" -J "$target/generated-sources/r" \
    --custom-package com.eldelor --extra-packages "$extra" -F "$target/resources.ap_"
