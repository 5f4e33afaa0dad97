#!/usr/bin/env python3
"""Build step: copies src/main/res to target/res and writes there values/public.xml (each resource
that res/ defines gets the id the given R.java holds) and values/ids_used.xml (the R.id names the
code looks up), so that aapt's resource APK and R.java agree."""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

src, out = "src/main/res", "target/res"
rjava = open("src/main/java/com/branezo/oral/android/R.java", encoding="utf-8").read()
ids = {}
for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    if block.group(1) != "styleable":
        ids[block.group(1)] = dict(re.findall(r"int (\w+) = (\d+);", block.group(2)))

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
defined = set()
for d in sorted(os.listdir(out)):
    rtype = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(out, d))):
        path = os.path.join(out, d, f)
        if rtype != "values":
            defined.add((rtype, f.split(".")[0]))
            continue
        for el in ET.parse(path).getroot():
            name = el.get("name")
            tag = {"string-array": "array", "integer-array": "array", "item": el.get("type")}.get(el.tag, el.tag)
            if tag == "declare-styleable":
                defined.update(("attr", a.get("name")) for a in el if not a.get("name").startswith("android:"))
            elif name:
                defined.add((tag, name))

code = ""
for root in ("src/main/java", "stubs/java"):
    for dirpath, _, files in os.walk(root):
        for f in files:
            if f.endswith(".java") and f != "R.java":
                code += open(os.path.join(dirpath, f), encoding="utf-8").read()
used_ids = sorted(set(re.findall(r"R\.id\.(\w+)", code)) & set(ids["id"]) - {n for t, n in defined if t == "id"})
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "ids_used.xml"), "w") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % n for n in used_ids) + "</resources>\n")
defined.update(("id", n) for n in used_ids)

lines = []
for rtype, name in sorted(defined):
    key = name.replace(".", "_")
    if key in ids.get(rtype, {}):
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, int(ids[rtype][key])))
with open(os.path.join(out, "values", "public.xml"), "w") as f:
    f.write("<resources>\n" + "".join(lines) + "</resources>\n")
