/*
 * Holds five values for one image entry: an id, a pit id, an image string, a link and a utLdArgs
 * string. Gson fills them from JSON through the @SerializedName keys, and code builds them through
 * the nested Builder. The outer class has no setters, so a model made in code gets its values only
 * from Builder.build(), which copies the builder's five fields onto a new instance. Every method
 * first reads the static $ipChange. When it holds an IpChange, the call goes to ipc$dispatch with
 * a fixed key and the arguments, and that result is returned instead of the method's own body
 * running.
 */
package com.jaldedor.android.common.model.ad;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdImageModel implements Serializable {
    /**
     * Static and shared by every instance and by no builder. It is volatile, so each call sees the
     * latest value written by any thread.
     */
    public static transient volatile IpChange $ipChange;
    @SerializedName("id")
    private long id;

    @SerializedName("pitId")
    private long pitId;

    @SerializedName("popImage")
    private String popImage;

    @SerializedName("linkURL")
    private String linkURL;

    @SerializedName("utLdArgs")
    private String utLdArgs;

    public long getId() {
        // Copying the volatile field into a local makes the test and the dispatch use the same
        // value even if the field changes in between. instanceof is false for null, so a null
        // field falls through to the plain body.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so the result is cast to Number and unboxed with
            // longValue.
            return ((Number)ipChange.ipc$dispatch("1ddaaf0c", new Object[] { this })).longValue();
        }
        return this.id;
    }

    public long getPitId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("f334badb", new Object[] { this })).longValue();
        }
        return this.pitId;
    }

    public String getPopImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("b0b27ff9", new Object[] { this });
        return this.popImage;
    }

    public String getLinkURL() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("8941e57a", new Object[] { this });
        return this.linkURL;
    }

    public String getUtLdArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("b4f9f9cf", new Object[] { this });
        return this.utLdArgs;
    }

    /**
     * Each with-method sets one field and returns this so calls chain, for example
     * anAdImageModel().withId(7).withPitId(3).build(). Any field left unset reaches the model as 0
     * or null.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;

        private long id;

        private long pitId;

        private String popImage;

        private String linkURL;

        private String utLdArgs;

        /**
         * There is no receiver here, so the dispatch gets an empty argument array.
         */
        public static Builder anAdImageModel() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("94b2c4e5", new Object[0]);
            return new Builder();
        }

        public Builder withId(long id) {
            IpChange ipChange = $ipChange;
            // new Long boxes the primitive so it fits the Object[] argument array.
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("f1a1c5dc", new Object[] { this, new Long(id) });
            this.id = id;
            return this;
        }

        public Builder withPitId(long pitId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("85e0357b", new Object[] { this, new Long(pitId) });
            this.pitId = pitId;
            return this;
        }

        public Builder withPopImage(String popImage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("613a00b2", new Object[] { this, popImage });
            this.popImage = popImage;
            return this;
        }

        /**
         * Sets the value that getLinkURL() returns on the built model.
         */
        public Builder withLinkUrl(String linkURL) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("6862e2f3", new Object[] { this, linkURL });
            this.linkURL = linkURL;
            return this;
        }

        public Builder withUtLdArgs(String utLdArgs) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Builder)ipChange.ipc$dispatch("6f8bc534", new Object[] { this, utLdArgs });
            this.utLdArgs = utLdArgs;
            return this;
        }

        public AdImageModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (AdImageModel)ipChange.ipc$dispatch("ab94e6df", new Object[] { this });
            // Values are copied onto a fresh instance, so later with-calls on the same builder do
            // not change a model already built. Calling build twice gives two separate instances
            // with equal values.
            AdImageModel adImageModel = new AdImageModel();
            adImageModel.utLdArgs = this.utLdArgs;
            adImageModel.linkURL = this.linkURL;
            adImageModel.id = this.id;
            adImageModel.popImage = this.popImage;
            adImageModel.pitId = this.pitId;
            return adImageModel;
        }
    }
}
