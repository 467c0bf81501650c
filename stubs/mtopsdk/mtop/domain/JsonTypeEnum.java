// Stand-in for the mtop SDK's JsonTypeEnum: the form the client asks the answer in.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON("json"), ORIGINALJSON("originaljson");

    private final String jsonType;

    JsonTypeEnum(String jsonType) {
        this.jsonType = jsonType;
    }

    public String getJsonType() {
        return jsonType;
    }
}
