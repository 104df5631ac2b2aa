/*
 * Single callback carrying an updated thumbs-up count for a conference code.
 */
package com.lanberio.callback;

public interface WebRtcUIBaseCallback {
    void addedThumbsUp(int thumbsUpCount, String conferenceCode);
}
