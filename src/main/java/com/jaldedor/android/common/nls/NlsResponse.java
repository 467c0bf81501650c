/*
 * A response wrapper whose getData returns a nested Data holder. That holder in turn carries one
 * CollectGetIntellVoiceAuth model with the key id, token and expiration. All getters and setters
 * follow the $ipChange pattern: when the static field is set, each call is handed to ipc$dispatch
 * with its key. setModel returns the Data so calls can chain.
 */
package com.jaldedor.android.common.nls;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class NlsResponse extends BaseOutDo {

  public static transient volatile IpChange $ipChange;
  private Data data;

  /**
   * Overrides the base getData with the narrower return type Data, so callers get the holder
   * without a cast.
   */
  @Override
  public Data getData() {
    IpChange ipChange = NlsResponse.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Data)ipChange.ipc$dispatch("17dfcc2f", new Object[]{this});
    }

    return data;
  }

  public void setData(Data data) {
    IpChange ipChange = NlsResponse.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("953fc253", new Object[]{this, data});
      return;
    }

    this.data = data;
  }

  // Super-call hook for the hot-patch runtime; no super method is routed here.
  public static Object ipc$super(NlsResponse response, String s, Object... os) throws InstantReloadException {
    s.hashCode();
    // Always throws. The message names the requested string, its hash code and this class's path.
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
        Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/nls/NlsResponse"));
  }

  @Keep
  public static class Data {

    public static transient volatile IpChange $ipChange;
    private CollectGetIntellVoiceAuth model;

    public CollectGetIntellVoiceAuth getModel() {
      IpChange ipChange = Data.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (CollectGetIntellVoiceAuth)ipChange.ipc$dispatch("42cb8bea", new Object[]{this});
      }

      return model;
    }

    public Data setModel(CollectGetIntellVoiceAuth model) {
      IpChange ipChange = Data.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Data)ipChange.ipc$dispatch("311c664", new Object[]{this, model});
      }

      this.model = model;
      return this;
    }
  }
}
