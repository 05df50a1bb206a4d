#!/usr/bin/env python3
"""Flatten the transitive closure of Android (AAR) dependencies the way Gradle would.

Why: Google's POMs name AAR dependencies without <type>aar</type> (Maven then asks
for a .jar that does not exist), pin sibling modules with exact ranges such as
[1.7.1] that clash, and rely on Gradle's "highest version wins" plus dependency
constraints (exported as <dependencyManagement>) to align e.g. all lifecycle-*.
Maven's nearest-wins does none of that. So we resolve here, once, and write the
result into pom.xml as a flat list where every entry carries its real type and a
wildcard exclusion (Maven then never walks those POMs again).

Usage: tools/android-closure.py android-deps.txt pom.xml
  android-deps.txt: one "group:artifact:version" per line (the app's direct deps),
  optional "force group:artifact:version" lines (e.g. kotlin-stdlib),
  optional "skip group:artifact" lines,
  optional "bom group:artifact:version" lines (a platform/BOM: its versions count as requests
  for modules that are in the graph, as Gradle's platform() does).
POMs are downloaded with Maven itself (dependency:resolve on a temp pom of type=pom deps),
into the normal local repository.
"""
import os, re, shutil, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.environ.get("M2_REPO") or os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            # qualifiers sort below releases: alpha < beta < rc < (release)
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", p.lower()), 1)
            n = int(re.sub(r"\D", "", p) or 0)
            out.append((1, q, n))
    return out


def norm_version(v):
    v = v.strip()
    m = re.fullmatch(r"\[([^,\]]+)(?:,\s*\1)?\]", v)  # [1.2.3] or [1.2.3,1.2.3]
    if m:
        return m.group(1)
    m = re.fullmatch(r"[\[(]([^,]*),([^\])]*)[\])]", v)  # other ranges: take the lower bound
    if m:
        return m.group(1) or m.group(2)
    return v


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch_poms(coords):
    """Let Maven download the given POMs (one batch)."""
    coords = sorted(set(c for c in coords if not os.path.exists(pom_path(*c))))
    if not coords:
        return
    d = tempfile.mkdtemp(prefix="closure-")
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
        f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
        for g, a, v in coords)
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>closure</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>""")
    cmd = ["mvn", "-B", "-q", "-U", "-f", os.path.join(d, "pom.xml"),
           "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"]
    if os.environ.get("M2_REPO"):
        cmd.append("-Dmaven.repo.local=" + REPO)
    r = subprocess.run(cmd, capture_output=True, text=True)
    shutil.rmtree(d, ignore_errors=True)
    if r.returncode != 0:
        # report but go on: a missing version is reported again below
        sys.stderr.write(r.stdout[-3000:])


def txt(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        path = pom_path(g, a, v)
        if not os.path.exists(path):
            raise FileNotFoundError(f"{g}:{a}:{v} (POM not served?)")
        root = ET.parse(path).getroot()
        self.packaging = txt(root, "packaging") or "jar"
        props = {"project.version": v, "version": v, "project.groupId": g}
        parent, self.managed = root.find(NS + "parent"), {}
        if parent is not None:  # a parent POM lends its properties and managed versions
            pkey = (txt(parent, "groupId"), txt(parent, "artifactId"), txt(parent, "version"))
            if not os.path.exists(pom_path(*pkey)):
                fetch_poms([pkey])
            pp = Pom(*pkey)
            props.update(pp.props)
            self.managed.update(pp.managed)
            props.update({"project.version": v, "version": v, "project.groupId": g, "project.parent.version": pkey[2]})
        p = root.find(NS + "properties")
        if p is not None:
            for e in p:
                props[e.tag.replace(NS, "")] = (e.text or "").strip()
        sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s) if s else s
        self.props = props
        dm = root.find(NS + "dependencyManagement")
        if dm is not None:
            for d in dm.iter(NS + "dependency"):
                if txt(d, "scope") == "import":
                    continue
                gv, av, vv = sub(txt(d, "groupId")), sub(txt(d, "artifactId")), sub(txt(d, "version"))
                if vv:
                    self.managed[(gv, av)] = norm_version(vv)
        self.deps = []
        ds = root.find(NS + "dependencies")
        if ds is not None:
            for d in ds.findall(NS + "dependency"):
                scope = txt(d, "scope") or "compile"
                if scope not in ("compile", "runtime") or txt(d, "optional") == "true":
                    continue
                gv, av = sub(txt(d, "groupId")), sub(txt(d, "artifactId"))
                vv = sub(txt(d, "version")) or self.managed.get((gv, av))
                if not vv:
                    raise ValueError(f"no version for {gv}:{av} in {g}:{a}:{v}")
                self.deps.append((gv, av, norm_version(vv)))


def main():
    roots, force, skip, bom = [], {}, set(), {}
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("force "):
            g, a, v = line[6:].strip().split(":")
            force[(g, a)] = v
        elif line.startswith("bom "):
            g, a, v = line[4:].strip().split(":")
            bkey = (g, a, v)
            if not os.path.exists(pom_path(*bkey)):
                fetch_poms([bkey])
            bom.update(Pom(*bkey).managed)
        elif line.startswith("skip "):
            g, a = line[5:].strip().split(":")
            skip.add((g, a))
        else:
            g, a, v = line.split(":")
            roots.append((g, a, v))

    sel = {}  # (g,a) -> version (monotonic: highest requested wins)
    for g, a, v in roots:
        sel[(g, a)] = max(sel.get((g, a), v), v, bom.get((g, a), v), key=vkey)
    poms = {}
    while True:
        changed = False
        # walk the graph from the roots with the current selection
        seen, order, todo = set(), [], [(g, a) for g, a, _ in roots]
        missing = []
        while todo:
            ga = todo.pop()
            if ga in seen or ga in skip:
                continue
            v = force.get(ga, sel[ga])
            key = (ga[0], ga[1], v)
            if key not in poms:
                if not os.path.exists(pom_path(*key)):
                    missing.append(key)
                    continue
                poms[key] = Pom(*key)
            seen.add(ga)
            order.append(key)
            for dg, da, dv in poms[key].deps:
                dga = (dg, da)
                if dga in skip:
                    continue
                old = sel.get(dga)
                new = dv if old is None else max(old, dv, key=vkey)
                if dga in bom and vkey(bom[dga]) > vkey(new):
                    new = bom[dga]
                if new != old:
                    sel[dga], changed = new, True
                todo.append(dga)
        # constraints: <dependencyManagement> of a POM in the graph raises a present module
        for key in order:
            for (mg, ma), mv in poms[key].managed.items():
                # a constraint on a KMP root module (X) also holds for its platform variants
                for mga in ((mg, ma), (mg, ma + "-android"), (mg, ma + "-jvm")):
                    if mga in sel and mga not in force and vkey(mv) > vkey(sel[mga]):
                        sel[mga], changed = mv, True
        if changed:
            continue
        if missing:
            fetch_poms(missing)
            still = [m for m in missing if not os.path.exists(pom_path(*m))]
            if still:
                sys.exit("not served: " + ", ".join(":".join(m) for m in still))
            continue
        break

    rows = []
    for ga in sorted(seen):
        if ga[1] == "kotlin-stdlib-common" and vkey(force.get(ga, sel[ga])) >= vkey("1.9.20"):
            continue  # 1.9.20+ publishes it as a POM only (metadata); Maven would ask for a missing jar
        v = force.get(ga, sel[ga])
        p = poms[(ga[0], ga[1], v)]
        typ = {"aar": "aar", "pom": "pom"}.get(p.packaging, "jar")
        if typ == "pom":
            continue  # BOM-like or empty parent modules: nothing to put on a class path
        t = "<type>aar</type>" if typ == "aar" else ""
        rows.append(f"    <dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId>"
                    f"<version>{v}</version>{t}<exclusions><exclusion><groupId>*</groupId>"
                    f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    block = "\n".join(rows)
    pom = open(sys.argv[2]).read()
    begin, end = "<!-- android-closure:begin", "<!-- android-closure:end -->"
    i, j = pom.index(begin), pom.index(end)
    i = pom.index("\n", i) + 1
    pom = pom[:i] + block + "\n    " + pom[j:]
    open(sys.argv[2], "w").write(pom)
    print(f"{len(rows)} artifacts ({sum('aar' in r for r in rows)} AARs) written to {sys.argv[2]}")


if __name__ == "__main__":
    main()
