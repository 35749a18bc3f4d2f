# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar/<scope>/, puts their classes on the class path and compiles all resources with aapt
# into target/app.ap_ (read by Robolectric) and R classes under target/r.
set -e
cd target
rm -rf x r && mkdir -p x r classes test-classes
res=() pkgs=()
for aar in aar/*/*.aar; do
	d=x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	out=classes
	[[ $aar == aar/test/* ]] && out=test-classes
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
	[ -d "$d/res" ] && res+=(-S "$d/res")
	pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J r -F app.ap_ \
	-M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk
