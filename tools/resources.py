#!/usr/bin/env python3
"""Android resource step of the Maven build (there is no Android Gradle plugin here).

Unpacks each AAR of target/aars (classes into target/classes), compiles the libraries' and the
app's res/ with aapt2, links them against Debian's framework-res.apk with every id pinned to the
checked-in R.java, fails when a linked id differs from R.java, writes the libraries' R classes and
Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = 'src/main/java/com/valtero/customer/R.java'
PKG = 'com.valtero.customer'
A = '{http://schemas.android.com/apk/res/android}'
TYPE_IDS_FIXED = {'ColorStateListItem_android_lStar': 16844359}


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(' '.join(cmd[:3]) + ' failed:\n' + r.stdout + r.stderr)


def unpack_aars():
    """classes.jar and libs/*.jar of each AAR into target/(test-)classes; res/, R.txt and package aside."""
    libs = []
    if not os.path.exists(T + '/aar/.kotlin_module'):  # earlier builds unpacked classes only
        shutil.rmtree(T + '/aar', ignore_errors=True)
        os.makedirs(T + '/aar')
        open(T + '/aar/.kotlin_module', 'w').close()
    unpacked = {T + '/classes': set(), T + '/test-classes': set()}
    for aar in sorted(glob.glob(T + '/aars/*.aar') + glob.glob(T + '/test-aars/*.aar')):
        name = os.path.basename(aar)[:-4]
        classes = T + ('/test-classes' if '/test-aars/' in aar else '/classes')
        out = f'{T}/aar/{name}'
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_res(out + '/res')
        for jar in [out + '/classes.jar'] + glob.glob(out + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        if (e.endswith('.class') and not e.startswith('META-INF/versions/')) or e.endswith('.kotlin_module'):
                            if not os.path.exists(os.path.join(classes, e)):
                                j.extract(e, classes)
                            unpacked[classes].add(os.path.normpath(os.path.join(classes, e)))
        m = open(out + '/AndroidManifest.xml').read()
        libs.append((name, out, re.search(r'package="([^"]+)"', m).group(1)))
    for classes, keep in unpacked.items():  # classes of sources no longer compiled must not linger
        for d, _, files in os.walk(classes):
            for f in files:
                p = os.path.normpath(os.path.join(d, f))
                if p.endswith(('.class', '.kotlin_module')) and p not in keep:
                    os.remove(p)
    return libs


def fix_res(res):
    """What Android 10's aapt2 rejects: -v31+ folders, <macro>, android:lStar."""
    if not os.path.isdir(res):
        return
    for d in glob.glob(res + '/*'):
        if any(int(v) >= 31 for v in re.findall(r'-v(\d+)', os.path.basename(d))):
            shutil.rmtree(d)
    macros = {}
    for f in glob.glob(res + '/values*/*.xml'):
        for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[n] = v
    for f in glob.glob(res + '/*/*.xml'):
        s = open(f).read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
        t = re.sub(r'\s*<item name="android:lStar"[^<]*</item>', '', t)
        t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
        if t != s:
            open(f, 'w').write(t)


def merge_manifests(libs):
    """The app's manifest with the application entries and permissions of each library's."""
    ET.register_namespace('android', A[1:-1])
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    app = ET.parse('src/main/AndroidManifest.xml').getroot()
    key = lambda e: (e.tag, e.get(A + 'name'))

    def merge(into, child):
        same = [e for e in into if key(e) == key(child)]
        if not same:
            into.append(child)
        elif child.get(A + 'name'):
            for c in child:
                merge(same[0], c)
    for _, out, _ in libs:
        lib = ET.parse(out + '/AndroidManifest.xml').getroot()
        for perm in lib.findall('uses-permission'):
            merge(app, perm)
        for child in lib.find('application') if lib.find('application') is not None else []:
            merge(app.find('application'), child)
    text = ET.tostring(app, encoding='unicode').replace('${applicationId}', PKG)
    with open(T + '/res/AndroidManifest.xml', 'w') as f:
        f.write(re.sub(r'\s+tools:\w+="[^"]*"', '', text))


def r_java_ids():
    ids, cls = {}, None
    for line in open(APP_R):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (\d+);', line)
        if m and cls != 'styleable':
            ids[(cls, m.group(1))] = int(m.group(2))
    return ids


def main():
    os.makedirs(T + '/res', exist_ok=True)
    libs = unpack_aars()
    flats = []
    for name, out, _ in libs:
        if os.path.isdir(out + '/res'):
            flat = f'{T}/res/{name}.flata'
            if not os.path.exists(flat):
                run('aapt2', 'compile', '--dir', out + '/res', '-o', flat)
            flats.append(flat)
    run('aapt2', 'compile', '--dir', 'src/main/res', '-o', T + '/res/app.flata')
    merge_manifests(libs)
    ids = r_java_ids()
    with open(T + '/res/stable-ids.txt', 'w') as f:
        for (cls, n), v in ids.items():
            name = n.replace('_', '.') if cls == 'style' else n  # <style name="A.B"> is R.style.A_B
            if n.startswith('com_google_firebase_crashlytics_'):  # read by Crashlytics under its dotted name
                name = 'com.google.firebase.crashlytics.' + n[32:]
            f.write(f'{PKG}:{cls}/{name} = 0x{v:08x}\n')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', T + '/res/AndroidManifest.xml',
           '--auto-add-overlay', '--no-version-vectors', '--stable-ids', T + '/res/stable-ids.txt',
           '--output-text-symbols', T + '/res/R.txt', '-o', T + '/res/resources.ap_']
    for flat in flats:
        cmd += ['-R', flat]
    cmd += ['-R', T + '/res/app.flata']
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += [a for _, out, _ in libs if os.path.isdir(out + '/assets') for a in ('-A', out + '/assets')]  # libraries' assets, merged as in an APK
    run(*cmd)
    linked, arrays = {}, {}
    for line in open(T + '/res/R.txt'):
        kind, cls, n, v = line.strip().split(' ', 3)
        if kind == 'int[]':
            arrays[n] = v
        else:
            linked[(cls, n)] = int(v, 16) if v.startswith('0x') else int(v)
    bad = [f'{c}.{n}: R.java {v:#x}, linked {linked[(c, n)]:#x}' for (c, n), v in ids.items()
           if (c, n) in linked and linked[(c, n)] != v]
    if bad:
        sys.exit('linked ids differ from R.java:\n' + '\n'.join(bad))
    gen = T + '/generated-sources/r'
    for name, out, pkg in libs:
        rtxt = out + '/R.txt'
        if pkg == PKG or not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        body = {}
        for line in open(rtxt):
            kind, cls, n, _ = line.strip().split(' ', 3)
            if kind == 'int[]':
                v = '{ ' + arrays.get(n, '{ }').strip('{} ') + ' }'
                body.setdefault(cls, []).append(f'public static int[] {n} = {v};')
            elif cls == 'styleable':
                v = linked.get((cls, n), TYPE_IDS_FIXED.get(n, 0))
                body.setdefault(cls, []).append(f'public static int {n} = {v};')
            else:
                body.setdefault(cls, []).append(f'public static int {n} = {linked.get((cls, n), 0)};')
        path = f'{gen}/{pkg.replace(".", "/")}/R.java'
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write(f'package {pkg};\npublic final class R {{\n')
            for cls, fields in body.items():
                f.write(f'public static final class {cls} {{\n' + '\n'.join(fields) + '\n}\n')
            f.write('}\n')
    cfg = T + '/test-classes/com/android/tools'
    os.makedirs(cfg, exist_ok=True)
    with open(cfg + '/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={os.path.abspath(T + "/res/AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.abspath(T + "/res/resources.ap_")}\n'
                f'android_custom_package={PKG}\n')
    missing = sum(1 for k in ids if k not in linked)
    print(f'resources linked; {missing} R.java entries not defined in res/ yet')


if __name__ == '__main__':
    main()
