// Stand-in for the mtop SDK's MtopListener: the common type of every call listener.
package mtopsdk.mtop.common;

public interface MtopListener {
}
