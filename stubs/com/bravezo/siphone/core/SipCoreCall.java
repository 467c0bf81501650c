// Stands in for the SIP engine's call record (com.bravezo.siphone.core.SipCoreCall): the callee,
// the state, the media type and the last SIP answer code with its text.
package com.bravezo.siphone.core;

public class SipCoreCall {
    public String callee = "";
    public SipCoreEvent.CallState callState = SipCoreEvent.CallState.Idle;
    public SipCoreEvent.MediaType mediaType = SipCoreEvent.MediaType.NoneVoice;
    public int nCode;
    public String sDescription = "";
    public boolean connected;
}
