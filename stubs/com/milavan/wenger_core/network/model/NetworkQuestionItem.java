// Stand-in for the Wenger SDK's network question entry: a problem found by the network check,
// its title and the page that explains it.
package com.milavan.wenger_core.network.model;

public class NetworkQuestionItem {
    public String questionKey;
    public String questionTitle;
    public String questionUrl;

    public NetworkQuestionItem(String questionKey, String questionTitle, String questionUrl) {
        this.questionKey = questionKey;
        this.questionTitle = questionTitle;
        this.questionUrl = questionUrl;
    }
}
