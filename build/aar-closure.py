#!/usr/bin/env python3
"""Dev-time helper (not part of the build): compute the flat AAR/jar closure for the pom.

Maven cannot resolve AndroidX transitively from Maven Central POMs (root KMP coordinates with
exact ranges like ui-text:[1.7.8], AAR deps without <type>aar</type>, Gradle-only constraints), so
this walks the POMs itself, Gradle-style: highest requested version wins, KMP roots are followed
to their -android/-jvm artifact, and version groups can be pinned. Missing POMs are fetched through
mvn (non-transitively) into the local repository.

usage: build/aar-closure.py [--pin GROUP=VERSION ...] g:a:v [g:a:v ...]
  pin groups: compose (androidx.compose.* except material3), kotlin, androidx.lifecycle, androidx.collection,
              androidx.annotation, androidx.activity, androidx.savedstate, androidx.fragment, androidx.emoji2,
              androidx.core, org.jetbrains.kotlinx (coroutines)
example (what the pom uses):
  build/aar-closure.py --pin compose=1.7.6 --pin kotlin=2.2.21 --pin androidx.lifecycle=2.8.7 \
      --pin androidx.collection=1.4.4 --pin androidx.annotation=1.8.1 \
      androidx.appcompat:appcompat:1.6.1 androidx.fragment:fragment:1.6.2 androidx.recyclerview:recyclerview:1.3.2 \
      com.google.android.material:material:1.11.0 androidx.lifecycle:lifecycle-viewmodel:2.8.7 \
      androidx.compose.runtime:runtime-android:1.7.6 androidx.compose.ui:ui-android:1.7.6 \
      androidx.compose.foundation:foundation-android:1.7.6 androidx.compose.material:material-android:1.7.6 \
      androidx.compose.material3:material3-android:1.3.1 org.jetbrains.kotlin:kotlin-stdlib:2.2.21
Prints <artifactItem> lines for the AARs and <dependency> lines for the jars.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
SKIP = {'kotlin-stdlib-common', 'kotlin-test-common', 'kotlin-test-annotations-common'}


def vkey(v):
    out = [(1, int(p), '') if p.isdigit() else (0, 0, p) for p in re.split(r'[.-]', v)]
    return out + [(0.5, 0, '')] if all(x[0] == 1 for x in out) else out  # releases above pre-releases


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(coords):
    # one artifact per mvn call (a batch fails whole on one unserved POM), a few at a time
    from concurrent.futures import ThreadPoolExecutor
    def one(c):
        subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={c}:pom', '-Dtransitive=false',
                        f'-Dmaven.repo.local={M2}'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    with ThreadPoolExecutor(6) as ex:
        list(ex.map(one, coords))


def read(g, a, v):
    f = pom_path(g, a, v)
    if not os.path.exists(f):
        return None
    r = ET.parse(f).getroot()
    pk = r.find('m:packaging', NS)
    pe, de = r.find('m:properties', NS), r.find('m:dependencies', NS)
    props = {c.tag.split('}')[1]: c.text for c in (list(pe) if pe is not None else [])}
    deps = []
    for d in (list(de) if de is not None else []):
        t = lambda k: (d.find('m:' + k, NS).text if d.find('m:' + k, NS) is not None else None)
        if (t('scope') or 'compile') not in ('compile', 'runtime') or t('optional') == 'true':
            continue
        ver = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), t('version') or '').strip('[]')
        if t('artifactId') not in SKIP:
            deps.append((t('groupId'), t('artifactId'), ver))
    return (pk.text if pk is not None else 'jar'), deps


def group(g, a):
    if g.startswith('androidx.compose.') and g != 'androidx.compose.material3':
        return 'compose'
    if g == 'org.jetbrains.kotlin':
        return 'kotlin'
    if g == 'androidx.core':
        return g if a in ('core', 'core-ktx') else None
    if g == 'androidx.annotation':
        return g if a in ('annotation', 'annotation-jvm') else None
    if g == 'org.jetbrains.kotlinx':
        return g if a.startswith('kotlinx-coroutines') else None
    if g in ('androidx.lifecycle', 'androidx.activity', 'androidx.savedstate', 'androidx.fragment',
             'androidx.emoji2', 'androidx.collection'):
        return g
    return None


def main(argv):
    pins, roots = {}, []
    it = iter(argv)
    for x in it:
        if x == '--pin':
            k, v = next(it).split('=')
            pins[k] = v
        else:
            roots.append(tuple(x.split(':')))
    sel, info, unserved = {}, {}, set()
    for _ in range(30):
        req, seen, missing, info = {}, set(), set(), {}
        for g, a, v in roots:
            req.setdefault((g, a), set()).add(v)
        stack = [(g, a) for g, a, _ in roots]
        while stack:
            k = stack.pop()
            if k in seen:
                continue
            seen.add(k)
            v = sel.get(k) or max(req[k], key=vkey)
            r = read(k[0], k[1], v)
            if r is None:
                missing.add(f'{k[0]}:{k[1]}:{v}')
                continue
            info[k] = (v, r[0], r[1])
            for dg, da, dv in r[1]:
                req.setdefault((dg, da), set()).add(dv)
                stack.append((dg, da))
        new, gmax = {}, {}
        for k, vs in req.items():
            new[k] = max(vs, key=vkey)
            gr = group(*k)
            if gr and gr not in pins:
                gmax[gr] = max([gmax.get(gr, '0'), new[k]], key=vkey)
        for k in new:
            gr = group(*k)
            if gr:
                new[k] = pins.get(gr) or gmax[gr]
        missing -= unserved
        if missing:
            fetch(sorted(missing))
            still = {m for m in missing if not os.path.exists(pom_path(*m.split(':')))}
            if still:
                print('not served (pick another version / pin):', ' '.join(sorted(still)), file=sys.stderr)
                unserved |= still
        elif new == sel:
            break
        sel = new
    for (g, a), (v, pk, deps) in sorted(info.items()):
        root = pk == 'pom' or any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
        if root:
            continue  # KMP root: its -android / -jvm artifact is listed instead
        if pk == 'aar':
            print(f'<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                  '<type>aar</type></artifactItem>')
        else:
            print(f'<!-- jar --><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')


if __name__ == '__main__':
    main(sys.argv[1:])
