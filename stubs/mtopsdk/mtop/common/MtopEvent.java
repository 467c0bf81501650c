// Stand-in for the mtop SDK's MtopEvent: the base of the listener events.
package mtopsdk.mtop.common;

public class MtopEvent {
    public String seqNo;

    public String getSeqNo() {
        return seqNo;
    }
}
