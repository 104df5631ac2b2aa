#!/usr/bin/env python3
"""Kotlin Android Extensions' synthetic view properties, which have no Maven plugin: for each layout that the compiled
Kotlin sources import as kotlinx.android.synthetic.main.<layout>.*, writes that package with one property per view id,
on Activity, Fragment and View, the way the Gradle plugin generated them. Usage: synthetic.py <build-src> <out-dir>"""
import os, re, sys
import xml.etree.ElementTree as ET

src, out = sys.argv[1], sys.argv[2]
ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW = {'View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup', 'include'}
layouts = set()
for root, _, files in os.walk(src):
    for f in files:
        if f.endswith('.kt'):
            with open(os.path.join(root, f), encoding='utf-8') as fh:
                layouts.update(re.findall(r'^import kotlinx\.android\.synthetic\.main\.(\w+)(?:\.view)?\.\*', fh.read(), re.M))
if layouts:
    os.makedirs(os.path.join(out, 'kotlinx/android/synthetic'), exist_ok=True)
    with open(os.path.join(out, 'kotlinx/android/synthetic/Views.java'), 'w') as fh:
        fh.write('package kotlinx.android.synthetic;\n\npublic final class Views {\n'
                 '    /** A fragment\'s view by id, or null before it has a view, as the generated properties answered. */\n'
                 '    @SuppressWarnings("unchecked")\n'
                 '    public static <T extends android.view.View> T find(android.view.View root, int id) {\n'
                 '        return root == null ? null : (T) root.findViewById(id);\n    }\n}\n')
for layout in sorted(layouts):
    path = 'src/main/res/layout/%s.xml' % layout
    if not os.path.exists(path):
        continue
    views = {}
    for e in ET.parse(path).iter():
        vid = e.get(ANDROID + 'id', '')
        if not vid.startswith(('@+id/', '@id/')) or e.tag in ('fragment', 'merge'):
            continue
        tag = e.tag
        kind = tag if '.' in tag else ('android.view.View' if tag in ('include', 'View') else 'android.view.' + tag if tag in VIEW
                                       else 'android.webkit.WebView' if tag == 'WebView' else 'android.widget.' + tag)
        views.setdefault(vid.split('/', 1)[1], kind)
    lines = ['package kotlinx.android.synthetic.main.%s' % layout, '',
             'import com.zallalix.app.R', '']
    for name, kind in views.items():
        lines.append('val android.app.Activity.%s: %s get() = findViewById(R.id.%s)' % (name, kind, name))
        lines.append('val androidx.fragment.app.Fragment.%s: %s get() = kotlinx.android.synthetic.Views.find(view, R.id.%s)'
                     % (name, kind, name))
        lines.append('val android.view.View.%s: %s get() = findViewById(R.id.%s)' % (name, kind, name))
    d = os.path.join(out, 'kotlinx/android/synthetic/main', layout)
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'synthetic.kt'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines) + '\n')
    # the .view form: kotlinx.android.synthetic.main.<layout>.view.* on View
    dv = os.path.join(d, 'view')
    os.makedirs(dv, exist_ok=True)
    with open(os.path.join(dv, 'synthetic.kt'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(['package kotlinx.android.synthetic.main.%s.view' % layout, '', 'import com.zallalix.app.R', ''] +
                           ['val android.view.View.%s: %s get() = findViewById(R.id.%s)' % (n, k, n) for n, k in views.items()]) + '\n')
