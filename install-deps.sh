#!/usr/bin/env bash
# Installs, as root, what the build, the tests and the jobs need from Debian's packages, then
# builds the GDAL Java bindings from Debian's own gdal source package with SWIG: the jar goes
# into the local Maven repository as org.gdal:gdal:<libgdal version>, libgdalalljni.so into
# /usr/lib/jni. Safe to run again: what is already there is skipped.
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive

packages="libgdal-dev swig gdal-bin xvfb xauth dpkg-dev g++"
missing=""
for p in $packages; do
	dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
done
if [ -n "$missing" ]; then
	apt-get update
	apt-get install -y --no-install-recommends $missing
fi

version=$(gdal-config --version)
jar="$HOME/.m2/repository/org/gdal/gdal/$version/gdal-$version.jar"
jni=/usr/lib/jni/libgdalalljni.so
if [ -f "$jar" ] && [ -f "$jni" ]; then
	echo "GDAL Java bindings $version already installed"
	exit 0
fi

# apt-get source needs deb-src entries: add them beside the existing deb ones.
if ! apt-get source --print-uris gdal >/dev/null 2>&1; then
	for f in /etc/apt/sources.list.d/*.sources; do
		[ -f "$f" ] || continue
		grep -q "^Types: deb$" "$f" && grep -q debian-archive-keyring "$f" || continue
		sed 's/^Types: deb$/Types: deb-src/' "$f" > "${f%.sources}-src.sources"
	done
	if [ -f /etc/apt/sources.list ]; then
		sed -n 's/^deb \(.*\)/deb-src \1/p' /etc/apt/sources.list > /etc/apt/sources.list.d/deb-src.list
	fi
	apt-get update
fi

work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
cd "$work"
apt-get source --download-only gdal="$(dpkg-query -W -f='${source:Version}' libgdal-dev)"
tar xf gdal_*.orig.tar.* --strip-components=1 --wildcards '*/swig/include/*' '*/ogr/ogr_srs_api.h'

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for name in gdal ogr osr gdalconst; do
	mkdir -p "java/org/gdal/$name"
	if [ "$name" = gdalconst ]; then lang=""; out=gdalconst_wrap.c; else lang="-c++"; out="${name}_wrap.cpp"; fi
	swig $lang -java -package "org.gdal.$name" -outdir "java/org/gdal/$name" \
		-Iswig/include -Iswig/include/java -I/usr/include/gdal -o "$out" "swig/include/$name.i"
done

flags="-fPIC -O2 -w -I/usr/include/gdal -I$java_home/include -I$java_home/include/linux"
gcc $flags -c gdalconst_wrap.c -o gdalconst_wrap.o
for name in gdal ogr osr; do
	g++ $flags -c "${name}_wrap.cpp" -o "${name}_wrap.o"
done
g++ -shared -o libgdalalljni.so ./*_wrap.o -lgdal
install -D -m 644 libgdalalljni.so "$jni"

mkdir classes
javac -nowarn --release 8 -d classes $(find java -name '*.java')
jar cf gdal.jar -C classes .
mvn -B -q install:install-file -Dfile=gdal.jar -DgroupId=org.gdal -DartifactId=gdal \
	-Dversion="$version" -Dpackaging=jar
echo "GDAL Java bindings $version installed"
