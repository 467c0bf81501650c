// Stands in for the SIP/WebRTC engine's event types (com.bravezo.siphone.core.SipCoreEvent): the
// call, registration and media states the engine reports, and its statistics records.
package com.bravezo.siphone.core;

public interface SipCoreEvent {

    enum CallState {
        Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, IncomingReceived, Connected, CallEnd, CallReleased, Error
    }

    enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationFailed, RegistrationCleared
    }

    enum MediaType {
        NoneVoice, RTPVoice, WebrtcVoice
    }

    enum WebrtcCallMode {
        WebrtcCall_Passive, WebrtcCall_Active
    }

    /** Per-call figures: seconds talked. */
    class CallStatictics {
        public long duration;
    }

    /** Media figures of a call (audio only here). */
    class VedioInfo {
        public int width;
        public int height;
    }
}
