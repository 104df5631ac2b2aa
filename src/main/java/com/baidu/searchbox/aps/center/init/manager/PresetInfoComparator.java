/*
 * Orders preset descriptors so that non-default ones come first, by descending version, and
 * default ones come after them; for example, versions 21 and 14 order as 21, 14, then the default.
 */
package com.baidu.searchbox.aps.center.init.manager;

import java.util.Comparator;

class PresetInfoComparator implements Comparator<PresetPluginManager.PresetInfo> {

    @Override
    public int compare(PresetPluginManager.PresetInfo o1, PresetPluginManager.PresetInfo o2) {
        if (o1.isDefault()) {
            return 1;
        }

        if (o2.isDefault()) {
            return -1;
        }

        if (o1.version < o2.version) {
            return 1;
        } else if (o1.version > o2.version) {
            return -1;
        } else {
            return 0;
        }
    }
}
