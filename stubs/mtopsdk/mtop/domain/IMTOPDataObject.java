// Stand-in for the mtop SDK's IMTOPDataObject: marks a request object whose public fields
// (API_NAME, VERSION, NEED_ECODE, NEED_SESSION and the data fields) make one mtop call.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
