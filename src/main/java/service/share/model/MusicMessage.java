/*
 * Adds an audio URL to the inherited title, summary, link and image.
 */
package service.share.model;

/**
 * A music share: a link share with the audio file's URL.
 */
public class MusicMessage extends ShareMessage {
    public String musicUrl;
}
