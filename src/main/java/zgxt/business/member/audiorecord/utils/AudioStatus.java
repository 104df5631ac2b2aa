/*
 * Recording lifecycle states that RecordManager moves through and reports through getStatus.
 */
package zgxt.business.member.audiorecord.utils;

/**
 * States of {@link RecordManager}: no recording, created, recording, paused, stopped.
 */
public enum AudioStatus {
    STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
}
