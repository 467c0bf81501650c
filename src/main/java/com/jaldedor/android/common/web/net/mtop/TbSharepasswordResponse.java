/*
 * Reply model for the share-password API. The base type's data is narrowed to the nested Data
 * holder, whose only field is the generated password string.
 */
package com.jaldedor.android.common.web.net.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class TbSharepasswordResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Plain holder for the payload; password stays null until it is set.
     */
    public static class Data {
        private String password;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
