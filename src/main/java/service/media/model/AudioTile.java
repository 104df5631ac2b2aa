/*
 * Serializable holder for one audio track's album, cover, name, artist, URL, duration and ID. It
 * has no behaviour.
 */
package service.media.model;

import java.io.Serializable;

public class AudioTile implements Serializable {
    public String mAlbumId;
    public String mCoverUrl;
    public String mTrackName;
    public String mTrackArtist;
    public String mAlbumName;
    public String mUrl;
    public long mDuration;
    public String mTrackId;
}
