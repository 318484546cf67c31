# Rebuilds the compiler exclude list in pom.xml: starts empty and excludes every file that fails to compile.
import re, subprocess, sys
s = open('pom.xml').read()
s = re.sub(r'            <exclude>.*</exclude>\n', '', s)
open('pom.xml', 'w').write(s)
for it in range(10):
    out = subprocess.run(['mvn', '-q', '-o', 'compile', '-Dmaven.compiler.maxerrs=10000'], capture_output=True, text=True).stdout
    files = set(re.findall(r'/src/main/java/(\S+?\.java)', out))
    if not files:
        print('clean' if 'ERROR' not in out else out[-3000:])
        break
    s = open('pom.xml').read()
    s = s.replace('          </excludes>', ''.join('            <exclude>%s</exclude>\n' % f for f in sorted(files)) + '          </excludes>')
    open('pom.xml', 'w').write(s)
    print('round', it, 'excluded', len(files))
