/*
 * Models structured receiver fields (a name, a list of phone entries and an address), each stored
 * as an Item with a value and string scores, and converts them into the phone lists and name
 * strings that OcrResult uses. The name accessor filters on a configured recognition-score
 * threshold. The two phone accessors pass each raw phone value through a PatternUtils extractor
 * and wrap each non-empty output in a new OcrReceiverItem. As in OcrResult, every method first
 * forwards to the static $ipChange hook when it is set.
 */
package com.jaldedor.ocr.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.PatternUtils;

import java.util.ArrayList;
import java.util.List;

public class OcrStructReceiverInfo {
    public static transient volatile IpChange $ipChange;

    private Item receiverName;
    private List<Item> receiverPhoneNum;
    private Item receiverAddress;

    public Item getReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (Item) ipChange.ipc$dispatch("3bd40fa3", new Object[]{this});
        } else
            return receiverName;
    }

    public void setReceiverName(Item receiverName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c9c0999", new Object[]{this,receiverName});
        } else
            this.receiverName = receiverName;
    }

    public List<Item> getReceiverPhoneNum() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<Item>) ipChange.ipc$dispatch("fcb1c603", new Object[]{this});
        } else
            return receiverPhoneNum;
    }

    public void setReceiverPhoneNum(List<Item> receiverPhoneNum) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e04ca7c1", new Object[]{this,receiverPhoneNum});
        } else
            this.receiverPhoneNum = receiverPhoneNum;
    }

    public Item getReceiverAddress() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (Item) ipChange.ipc$dispatch("80e54362", new Object[]{this});
        } else
            return receiverAddress;
    }

    public void setReceiverAddress(Item receiverAddress) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a95e052", new Object[]{this,receiverAddress});
        } else
            this.receiverAddress = receiverAddress;
    }

    /**
     * The threshold is read from OrangeConfigHelper on every call, so a change in configuration
     * takes effect without rebuilding this object. For example, with a threshold of 0.8, a
     * recogScore of "0.85" returns the value, while "0.8" returns "" because the comparison is
     * strictly greater.
     */
    public String getStructReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("77b59094", new Object[]{this});
        } else {
            Item nameItem = getReceiverName();
            if (nameItem == null) {
                return "";
            }

            // 判断结构化是否满足阈值条件
            double confScore = OrangeConfigHelper.getCloudStructNameConfScore();
            boolean isScoreValid = ParseUtils.parseDouble(nameItem.getRecogScore()) > confScore;

            return isScoreValid ? nameItem.getValue() : "";
        }
    }

    /**
     * Returns the raw name value with no score check, so it may be null when the Item exists but
     * has no value. Only a missing Item gives "".
     */
    public String getOriginalStructReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b53a3b83", new Object[]{this});
        } else {
            Item nameItem = getReceiverName();
            if (nameItem == null) {
                return "";
            }

            return nameItem.getValue();
        }
    }

    /**
     * Returns null when there are no phone entries. When there are entries but every one is blank
     * or is emptied by the extractor, it returns an empty list instead, so callers see two
     * different forms of no result. Each input entry yields at most one OcrReceiverItem, in input
     * order, with only its phone set.
     */
    public List<OcrReceiverItem> getPurePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("3bfca6c2", new Object[]{this});
        } else {
            List<Item> phoneList = getReceiverPhoneNum();
            if (phoneList == null || phoneList.size() == 0) {
                return null;
            }

            List<OcrReceiverItem> itemList = new ArrayList<>();
            for (Item phoneItem : phoneList) {
                String phone = phoneItem.getValue();
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // The extractor's output replaces the raw value. Entries it reduces to empty are
                // dropped by the check that follows rather than added as blank items.
                phone = PatternUtils.extraPurePhoneList(phone);
                if (!TextUtils.isEmpty(phone)) {
                    OcrReceiverItem item = new OcrReceiverItem();
                    item.setPhone(phone);
                    itemList.add(item);
                }
            }
            return itemList;
        }
    }

    /**
     * Same loop and null or empty-list behaviour as getPurePhoneList, but uses the masked-number
     * extractor. The same raw entries can therefore feed both lists, and each list keeps only what
     * its own extractor accepts.
     */
    public List<OcrReceiverItem> getDesensitizePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("964fb44f", new Object[]{this});
        } else {
            List<Item> phoneList = getReceiverPhoneNum();
            if (phoneList == null || phoneList.size() == 0) {
                return null;
            }

            List<OcrReceiverItem> itemList = new ArrayList<>();
            for (Item phoneItem : phoneList) {
                String phone = phoneItem.getValue();
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                phone = PatternUtils.extraDesensitizeList(phone);
                if (!TextUtils.isEmpty(phone)) {
                    OcrReceiverItem item = new OcrReceiverItem();
                    item.setPhone(phone);
                    itemList.add(item);
                }
            }
            return itemList;
        }
    }

    /**
     * A non-empty phone list counts even if every entry's value is blank, while the name and
     * address count only with a non-empty value. This can return true while getPurePhoneList and
     * getDesensitizePhoneList both return empty lists.
     */
    public boolean hasValidResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ca09f54a", new Object[]{this});
        } else {
            return (receiverName != null && !TextUtils.isEmpty(receiverName.getValue())) ||
                    (receiverPhoneNum != null && receiverPhoneNum.size() > 0) ||
                    (receiverAddress != null && !TextUtils.isEmpty(receiverAddress.getValue()));
        }
    }

    /**
     * Builds a fastjson object with the keys receiverName, phoneNum and address. A null field
     * becomes "", and the phone list is rendered through List.toString, which calls Item.toString
     * on each element.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        } else {
            JSONObject obj = new JSONObject();

            obj.put("receiverName", receiverName == null ? "" : receiverName.toString());
            obj.put("phoneNum", receiverPhoneNum == null ? "" : receiverPhoneNum.toString());
            obj.put("address", receiverAddress == null ? "" : receiverAddress.toString());

            return obj.toString();
        }
    }

    /**
     * One recognised field. Every score is kept as a String and parsed only where it is used, for
     * example with ParseUtils.parseDouble in getStructReceiverName.
     */
    public static class Item {
        public static transient volatile IpChange $ipChange;

        private String recogScore;
        private String value;
        private String confidence;

        private String structureScore;

        public String getRecogScore() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("2f8be9f9", new Object[]{this});
            } else
                return recogScore;
        }

        public void setRecogScore(String recogScore) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("38dadc9d", new Object[]{this,recogScore});
            } else
                this.recogScore = recogScore;
        }

        public String getValue() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("5308aa1e", new Object[]{this});
            } else
                return value;
        }

        public void setValue(String value) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bae52f80", new Object[]{this,value});
            } else
                this.value = value;
        }

        public String getConfidence() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("91442879", new Object[]{this});
            } else
                return confidence;
        }

        public void setConfidence(String confidence) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e2a6e1d", new Object[]{this,confidence});
            } else
                this.confidence = confidence;
        }

        public String getStructureScore() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d9af3844", new Object[]{this});
            } else
                return structureScore;
        }

        public void setStructureScore(String structureScore) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6d03f1b2", new Object[]{this,structureScore});
            } else
                this.structureScore = structureScore;
        }

        /**
         * Prints the value and recogScore in braces, for example "{abc,confidence:0.93}". String
         * concatenation writes a null value or score as "null".
         */
        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
            } else {
                return "{" + value + ",confidence:" + recogScore + "}";
            }
        }
    }
}
