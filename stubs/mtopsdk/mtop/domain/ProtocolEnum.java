// Stand-in for the mtop SDK's ProtocolEnum. The stand-in always talks plain HTTP to the loopback
// station server; the value is kept on the builder only.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP("http://"), HTTPSECURE("https://");

    private final String protocol;

    ProtocolEnum(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
