#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

1. Unpacks the AARs that maven-dependency-plugin listed (target/aars-main.txt, target/aars-test.txt):
   their classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes).
2. Stages src/main/res and each AAR's res for Debian's aapt (v1, Android 10 era): navigation graphs
   become xml resources, and the few newer forms aapt v1 does not read are rewritten in the copies.
3. Links them with aapt against framework-res.apk: target/resources.ap_ (with assets) and R.java of
   the app, then one R.java per library package with that library's symbols.
4. Writes com/android/tools/test_config.properties for Robolectric's binary resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

PACKAGE = "com.pelrorio.scan.bluelinefiltertiktok.free"
base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
res_stage = os.path.join(target, "res-staged")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


main_aars = read_list("aars-main.txt")
test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]


def aar_name(path):
    return os.path.basename(path)[:-4]


def unpack(aar):
    out = os.path.join(target, "aars", aar_name(aar))
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(out)
        open(os.path.join(out, ".done"), "w").close()
    return out


def extract_classes(aars, dest):
    os.makedirs(dest, exist_ok=True)
    stamp = os.path.join(dest, ".aar-classes")
    wanted = "\n".join(sorted(aars))
    if os.path.exists(stamp) and open(stamp).read() == wanted:
        return
    for aar in aars:
        d = unpack(aar)
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry.endswith("module-info.class") \
                            or entry.startswith("META-INF/versions/") or entry.endswith(".SF") \
                            or entry.endswith(".RSA") or entry == "META-INF/MANIFEST.MF":
                        continue
                    z.extract(entry, dest)
    open(stamp, "w").write(wanted)


extract_classes(main_aars, os.path.join(target, "classes"))
extract_classes(test_aars, os.path.join(target, "test-classes"))

# ---- resources -------------------------------------------------------------------------------
navigation_names = set()


def rewrite(text, values):
    text = text.replace("@navigation/", "@xml/")
    if values:
        text = re.sub(r"<id(\s+name=\"[^\"]+\")\s*/>", r'<item type="id"\1/>', text)
        text = re.sub(r"<id(\s+name=\"[^\"]+\")\s*>\s*</id>", r'<item type="id"\1/>', text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
    else:
        text = re.sub(r'="@id/', '="@+id/', text)
        text = text.replace("android:lStar=", "app:lStar=")
        if "app:lStar=" in text and "xmlns:app=" not in text:
            text = re.sub(r"(<\w[\w.]*)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, count=1)
    return text


def stage(src, dst, is_app):
    shutil.rmtree(dst, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        sdir = os.path.join(src, folder)
        if not os.path.isdir(sdir):
            continue
        kind = folder.split("-")[0]
        dfolder = "xml" + folder[len("navigation"):] if kind == "navigation" else folder
        ddir = os.path.join(dst, dfolder)
        os.makedirs(ddir, exist_ok=True)
        for f in sorted(os.listdir(sdir)):
            sf, df = os.path.join(sdir, f), os.path.join(ddir, f)
            if kind == "navigation" and is_app:
                navigation_names.add(os.path.splitext(f)[0])
            if f.endswith(".xml"):
                with open(sf, encoding="utf-8") as fh:
                    text = fh.read()
                with open(df, "w", encoding="utf-8") as fh:
                    fh.write(rewrite(text, kind == "values"))
            else:
                shutil.copyfile(sf, df)


res_dirs = []
app_res = os.path.join(base, "src", "main", "res")
stage(app_res, os.path.join(res_stage, "app"), True)
res_dirs.append(os.path.join(res_stage, "app"))
libraries = []  # (package, R.txt path)
for aar in main_aars:
    d = unpack(aar)
    res = os.path.join(d, "res")
    staged = os.path.join(res_stage, aar_name(aar))
    if os.path.isdir(res) and os.listdir(res):
        if not os.path.exists(staged + ".done"):
            stage(res, staged, False)
            open(staged + ".done", "w").close()
        res_dirs.append(staged)
    rtxt = os.path.join(d, "R.txt")
    mf = os.path.join(d, "AndroidManifest.xml")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(mf):
        m = re.search(r'package="([^"]+)"', open(mf, encoding="utf-8").read())
        if m:
            libraries.append((m.group(1), rtxt))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
symbols_dir = os.path.join(target, "r-symbols")
os.makedirs(symbols_dir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-J", gen, "--output-text-symbols", symbols_dir,
       "-F", os.path.join(target, "resources.ap_")]
for r in res_dirs:
    cmd += ["-S", r]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit("aapt failed")

# final ids: (type, name) -> (java type, value)
final = {}
for line in open(os.path.join(symbols_dir, "R.txt")):
    parts = line.split(" ", 3)
    if len(parts) == 4:
        final[(parts[1], parts[2])] = (parts[0], parts[3].strip())

app_r = os.path.join(gen, *PACKAGE.split("."), "R.java")
text = open(app_r).read()
nav = "".join("        public static final int %s=%s;\n" % (n, final[("xml", n)][1])
              for n in sorted(navigation_names))
text = text.rstrip().rstrip("}") + "    public static final class navigation {\n" + nav + "    }\n}\n"
open(app_r, "w").write(text)

per_package = {}
for package, rtxt in libraries:
    if package == PACKAGE:
        continue
    entries = per_package.setdefault(package, {})
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            entries[(parts[1], parts[2])] = final[(parts[1], parts[2])]
for package, entries in per_package.items():
    out = os.path.join(gen, *package.split("."))
    os.makedirs(out, exist_ok=True)
    by_type = {}
    for (rtype, name), (jtype, value) in sorted(entries.items()):
        by_type.setdefault(rtype, []).append("        public static %s %s = %s;\n" % (jtype, name, value))
    with open(os.path.join(out, "R.java"), "w") as fh:
        fh.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, lines in sorted(by_type.items()):
            fh.write("    public static final class %s {\n%s    }\n" % (rtype, "".join(lines)))
        fh.write("}\n")

config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as fh:
    fh.write("android_merged_manifest=%s\n" % manifest)
    fh.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    fh.write("android_custom_package=%s\n" % PACKAGE)
