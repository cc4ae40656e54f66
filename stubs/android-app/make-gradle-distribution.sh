#!/usr/bin/env bash
# Makes the Gradle distribution that this stand-in project's wrapper names,
# gradle/wrapper/gradle-4.4.1-bin.zip, from Debian's gradle package (apt-get install gradle):
# one top folder gradle-4.4.1/ with bin/, init.d/ and lib/ holding real files, no links: the jars
# of /usr/share/gradle/lib and the libraries from /usr/share/java that their *-classpath.properties name.
set -euo pipefail
cd "$(dirname "$0")"
version=4.4.1
zip="$PWD/gradle/wrapper/gradle-$version-bin.zip"
[ -f "$zip" ] && exit 0

work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
dist="$work/gradle-$version"
mkdir -p "$dist/lib/plugins"
cp -rL /usr/share/gradle/bin /usr/share/gradle/init.d "$dist/"
for dir in lib lib/plugins; do
    for jar in /usr/share/gradle/$dir/*.jar; do
        cp -L "$jar" "$dist/$dir/"
        for library in $(unzip -p "$jar" '*-classpath.properties' 2>/dev/null | sed -n 's/^runtime=//p' | tr ',' ' '); do
            [ -e "$dist/lib/$library" ] || [ -e "$dist/$dir/$library" ] || cp -L "/usr/share/java/$library" "$dist/$dir/"
        done
    done
done
jar --create --no-manifest --file "$zip" -C "$work" "gradle-$version"
