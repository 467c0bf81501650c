/*
 * Response wrapper for GetOssPolicyRequest: getData overrides BaseOutDo's, and the nested Data
 * holds the credential model.
 */
package com.jaldedor.android.common.oss.ocr;

import android.support.annotation.Keep;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetOssPolicyResponse extends BaseOutDo {

  private Data data;

  @Override
  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * Inner (non-static) class, so it is tied to an enclosing response instance.
   */
  @Keep
  public class Data implements Serializable {


    private OSSSTSPolicyModel model;


    public OSSSTSPolicyModel getModel() {
      return model;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Data setModel(OSSSTSPolicyModel model) {
      this.model = model;
      return this;
    }
  }


}
