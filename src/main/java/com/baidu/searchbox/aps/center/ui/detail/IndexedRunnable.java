/*
 * Defers a state change: when run, it asks the owner's controller to update to the stored state
 * index.
 */
package com.baidu.searchbox.aps.center.ui.detail;

class IndexedRunnable implements Runnable {

    final PluginStateListener owner;
    final int index;

    IndexedRunnable(PluginStateListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.controller.updateState(index);
    }
}
