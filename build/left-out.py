#!/usr/bin/env python3
"""Rewrites build/left-out.txt: compiles the app again and again, each time leaving out the files
that the compilers report errors in, until the rest compiles. Run from the project's root:
    python3 build/left-out.py            # start from the current list
    python3 build/left-out.py --all      # start from every file of src/main/java
    python3 build/left-out.py --errors   # also print the errors of the files it leaves out
With --all it also writes, next to the list, <list>.why: each file left out with the first errors
that keep it out.
LEFT_OUT=<file> and APP_BUILD_DIR=<dir> make it work on another list, in another build folder.
Pieces named like X.2.kt stay out (they are merged into X)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.environ.get('LEFT_OUT', os.path.join(ROOT, 'build/left-out.txt'))
BUILD = os.environ.get('APP_BUILD_DIR', os.path.join(ROOT, 'build/app/target'))
COPY = os.path.join(BUILD, 'src-included/main') + '/'
ERR = re.compile(r'^(?:\[ERROR\]|e:)\s+(?:file://)?(/[^\s:\[]+\.(?:kt|java))(?::\d+:\d+|:\[\d+,\d+\])(.*)$', re.M)

every = sorted(os.path.relpath(os.path.join(d, f), SRC)
               for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
pieces = {p for p in every if re.search(r'\.\d+\.(kt|java)$', p)}
if '--all' in sys.argv or not os.path.exists(LIST):
    out = set(pieces)
else:
    out = {l.strip() for l in open(LIST) if l.strip()} & set(every) | pieces
why = {p: 'a piece of ' + re.sub(r'\.\d+\.(kt|java)$', r'.\1', p) + ', merged into it' for p in pieces}
mvn = ['mvn', '-B', '-o', '-q', 'compile', f'-Dleft.out={LIST}', f'-Dapp.build.dir={BUILD}']
if 'APP_BUILD_DIR' in os.environ:  # the app alone, with android-libs installed (mvn install -pl build/android-libs)
    mvn += ['-pl', 'build/app']
while True:
    with open(LIST, 'w') as f:
        f.writelines(p + '\n' for p in sorted(out))
    run = subprocess.run(mvn, cwd=ROOT, capture_output=True, text=True)
    bad = {}
    for path, msg in ERR.findall(run.stdout + run.stderr):
        if path.startswith(COPY):
            bad.setdefault(path[len(COPY):], []).append(msg.strip())
    for p in out & set(bad):
        del bad[p]
    for p in bad:
        why[p] = ' | '.join(sorted(set(bad[p]))[:3])
    print(f'{len(every) - len(out)} in, {len(bad)} with errors', flush=True)
    if '--errors' in sys.argv:
        for p in sorted(bad):
            print(f'  {p}: ' + ' | '.join(sorted(set(bad[p]))[:6]), flush=True)
    if run.returncode == 0:
        break
    if not bad:
        sys.stdout.write(run.stdout[-3000:])
        sys.exit('the build fails outside src/main/java')
    out |= set(bad)
if '--all' in sys.argv:
    with open(LIST + '.why', 'w') as f:
        f.writelines(f'{p}: {why.get(p, "")}\n' for p in sorted(out))
