#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AAR libraries on the class path and links
the resources with Debian's aapt.

- unpacks every AAR listed in target/aars.txt and its classes.jar (and libs/*.jar) into target/classes;
- links src/main/res and every AAR's res against framework-res.apk into R classes
  (target/generated-sources/r) and target/resources.ap_;
- writes com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
"""
import glob, os, re, subprocess, sys, zipfile

base = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
apk = os.path.join(target, "resources.ap_")

os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)
aars = [p for p in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep) if p.endswith(".aar")]

res_dirs, packages = [], []
for aar in sorted(aars):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        # aapt 1 does not read the <id name="x"/> form of values files.
        for xml in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            text = open(xml, encoding="utf-8").read()
            fixed = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            if fixed != text:
                open(xml, "w", encoding="utf-8").write(fixed)
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        if package not in packages and package != "com.fenvitor.tintin":
            packages.append(package)

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
for res in res_dirs:
    cmd += ["-S", res]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "-J", gen, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_custom_package=com.fenvitor.tintin\n")
