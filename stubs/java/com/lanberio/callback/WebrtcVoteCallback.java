package com.lanberio.callback;

/** Stand-in for the live-class SDK's WebrtcVoteCallback (not served): a vote is reset. */
public interface WebrtcVoteCallback {
    void reset(int type);
}
