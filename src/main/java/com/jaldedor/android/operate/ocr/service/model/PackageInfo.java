/*
 * Holds one parcel's recognition result: tracking number, carrier, receiver candidates, masked
 * mobiles, a guessed phone and the raw algorithm output, all through plain getters and setters.
 * toString builds a pipe-separated summary from whichever of these fields are set.
 */
package com.jaldedor.android.operate.ocr.service.model;

import java.util.List;

public class PackageInfo {
    private String mailNo;
    private String companyCode;
    private String companyName;
    /**
     * A parcel can hold both this candidate list and the single receiverName and receiverMobile
     * fields, and toString prints mobiles from both.
     */
    private List<Receiver> receivers;
    private String receiverName;
    private String receiverMobile;
    private String desensitize;
    private String guessPhone;
    private List<String> desensitizedMobiles;
    /**
     * Java serialization, and any serializer that honours the transient modifier, leaves the image
     * out, so it stays only on the in-memory object.
     */
    private transient String imageBase64;
    private String algoResult;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getDesensitize() {
        return desensitize;
    }

    public void setDesensitize(String desensitize) {
        this.desensitize = desensitize;
    }

    public String getGuessPhone() {
        return guessPhone;
    }

    public void setGuessPhone(String guessPhone) {
        this.guessPhone = guessPhone;
    }

    public List<String> getDesensitizedMobiles() {
        return desensitizedMobiles;
    }

    public void setDesensitizedMobiles(List<String> desensitizedMobiles) {
        this.desensitizedMobiles = desensitizedMobiles;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getAlgoResult() {
        return algoResult;
    }

    public void setAlgoResult(String algoResult) {
        this.algoResult = algoResult;
    }

    @Override
    public String toString() {
        // mailNo is appended without a null check, so a missing number prints as "null". Every
        // item after it ends with " | ", which leaves a trailing separator. Example: mailNo "A1",
        // companyName "X", one receiver with mobile "138" gives "A1 : X | 138 | ".
        final StringBuilder sb = new StringBuilder();
        sb.append(mailNo).append(" : ");

        if (null != companyName) {
            sb.append(companyName).append(" | ");
        }

        if (null != companyCode) {
            sb.append(companyCode).append(" | ");
        }

        if (null != receiverMobile) {
            sb.append(receiverMobile).append(" | ");
        }

        // Only each candidate's mobile is printed. A candidate whose mobile is unset shows as
        // "null".
        if (null != receivers) {
            for (Receiver r : receivers) {
                sb.append(r.getMobile()).append(" | ");
            }
        }

        if (null != desensitizedMobiles) {
            for (String s : desensitizedMobiles) {
                sb.append(s).append(" | ");
            }
        }

        return sb.toString();
    }
}
