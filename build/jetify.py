# The ARouter processor (arouter-compiler 1.5.2) names the support library's Fragment; an AndroidX build jetifies it (as
# Gradle's jetifier does) so that a @Route on an androidx Fragment is taken for a fragment route.
import sys, zipfile
src, dst = sys.argv[1], sys.argv[2]
old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename.endswith('.class'):  # a class file's UTF8 constant: 2-byte length, then the bytes
            data = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
        zout.writestr(item, data)
