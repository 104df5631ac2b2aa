/* Stand-in for the live-class SDK's WebrtcVoteCallback (not served): a vote is reset. */
package com.lanberio.callback;

public interface WebrtcVoteCallback {
    void reset(int type);
}
