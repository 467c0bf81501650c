/*
 * A plain data object holding an expiring credential: an access key id and a security token.
 */
package com.jaldedor.android.common.nls;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CollectGetIntellVoiceAuth implements Serializable, IMTOPDataObject {

  public long expiration;
  public String accessKeyId;
  public String securityToken;


}
