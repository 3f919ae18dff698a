#!/usr/bin/env python3
"""Rewrites build/left-out.txt: compiles the app again and again, each time leaving out the files
that the compilers report errors in, until the rest compiles. Run from the project's root:
    python3 build/left-out.py            # start from the current list
    python3 build/left-out.py --all      # start from every file of src/main/java
Pieces named like X.2.kt stay out (they are merged into X)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'build/left-out.txt')
COPY = '/build/app/target/src-included/main/'
ERR = re.compile(r'(?:file://)?(/[^\s:\[]+\.(?:kt|java))(?::\d+:\d+|:\[\d+,\d+\])')

every = sorted(os.path.relpath(os.path.join(d, f), SRC)
               for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
pieces = {p for p in every if re.search(r'\.\d+\.(kt|java)$', p)}
if '--all' in sys.argv:
    out = set(pieces)
else:
    out = {l.strip() for l in open(LIST) if l.strip()} & set(every) | pieces
while True:
    with open(LIST, 'w') as f:
        f.writelines(p + '\n' for p in sorted(out))
    run = subprocess.run(['mvn', '-o', '-q', 'compile'], cwd=ROOT, capture_output=True, text=True)
    bad = set()
    for path in ERR.findall(run.stdout + run.stderr):
        if COPY in path:
            bad.add(path.split(COPY, 1)[1])
    bad -= out
    print(f'{len(every) - len(out)} in, {len(bad)} with errors', flush=True)
    if run.returncode == 0:
        break
    if not bad:
        sys.stdout.write(run.stdout[-3000:])
        sys.exit('the build fails outside src/main/java')
    out |= bad
