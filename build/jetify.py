# ARouter 1.5.2 (arouter-compiler and arouter-api) names support-library classes; an AndroidX build jetifies them, as
# Gradle's jetifier does: the compiler then takes a @Route on an androidx Fragment for a fragment route, and the api starts
# activities through androidx's ActivityCompat. Rewrites the class files' UTF8 constants.
#   jetify.py JAR OUT_JAR      a jar (the processor)
#   jetify.py --dir DIR        class files in place (the api's, unpacked from its AAR)
import os, struct, sys, zipfile

MAP = [('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
       ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
       ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment')]
MAP += [(a.replace('/', '.'), b.replace('/', '.')) for a, b in MAP]


def jetify(data):
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + size]
            for a, b in MAP:
                text = text.replace(a.encode(), b.encode())
            out.append(b'\x01' + struct.pack('>H', len(text)) + text)
            i += 3 + size
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    out.append(data[i:])
    return b''.join(out)


if sys.argv[1] == '--dir':
    for root, _, files in os.walk(sys.argv[2]):
        for name in files:
            if name.endswith('.class'):
                path = os.path.join(root, name)
                with open(path, 'rb') as f:
                    data = f.read()
                new = jetify(data)
                if new != data:
                    with open(path, 'wb') as f:
                        f.write(new)
else:
    with zipfile.ZipFile(sys.argv[1]) as zin, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            zout.writestr(item, jetify(data) if item.filename.endswith('.class') else data)
