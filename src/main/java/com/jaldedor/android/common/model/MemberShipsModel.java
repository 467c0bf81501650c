/*
 * Mutable bean for a membership entry that has a title, type and description and carries a list of
 * MembershipListDTO items. Every field has a plain getter and setter with no checks, so values are
 * stored exactly as given and any field never set stays null, or false for the DTO's boolean.
 */
package com.jaldedor.android.common.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class MemberShipsModel extends BaseModel{

    private String title;
    private String type;
    /**
     * 关联的成员信息
     */
    private String desc;

    /**
     * 关联的账号信息
     */
    private List<MembershipListDTO> membershipList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null if setMembershipList was never called, so callers must check before iterating.
     */
    public List<MembershipListDTO> getMembershipList() {
        return membershipList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getMembershipList.
     */
    public void setMembershipList(List<MembershipListDTO> membershipList) {
        this.membershipList = membershipList;
    }

    /**
     * Nested item type that implements Serializable itself, so each item can be serialized on its
     * own as well as inside the list.
     */
    public static class MembershipListDTO implements Serializable {
        private String title;
        /**
         * 账号
         */
        private String code;
        /**
         * 域名
         */
        private String domain;
        /**
         * 成员名
         */
        private String memberName;
        /**
         * 描述
         */
        private String des;

        /**
         * A primitive boolean, so it reads false until setBucLoginFlag(true) is called; it can
         * never be null.
         */
        private boolean bucLoginFlag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public boolean isBucLoginFlag() {
            return bucLoginFlag;
        }

        public void setBucLoginFlag(boolean bucLoginFlag) {
            this.bucLoginFlag = bucLoginFlag;
        }
    }
}
