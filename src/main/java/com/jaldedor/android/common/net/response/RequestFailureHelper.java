/*
 * Turns a request Throwable into a numeric error type and a message, both stored on this object
 * and read through its getters. classify overwrites both fields and returns this, so it chains as
 * in new RequestFailureHelper().classify(e).getErrorType(). As elsewhere, a non-null static
 * $ipChange routes each method to ipc$dispatch instead.
 */
package com.jaldedor.android.common.net.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class RequestFailureHelper {

  public static transient volatile IpChange $ipChange;
  /**
   * Stays 0 until classify or setErrorType runs; classify sets it to 1, 2 or 3.
   */
  private int errorType;
  private String errorMessage;

  public int getErrorType() {
    IpChange ipChange = RequestFailureHelper.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number)ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
    }

    return errorType;
  }

  public void setErrorType(int errorType) {
    IpChange ipChange = RequestFailureHelper.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(errorType)});
      return;
    }

    this.errorType = errorType;
  }

  public String getErrorMessage() {
    IpChange ipChange = RequestFailureHelper.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String)ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
    }

    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    IpChange ipChange = RequestFailureHelper.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("f3a64c32", new Object[]{this, errorMessage});
      return;
    }

    this.errorMessage = errorMessage;
  }

  public RequestFailureHelper classify(Throwable throwable) {
    IpChange ipChange = RequestFailureHelper.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (RequestFailureHelper)ipChange.ipc$dispatch("c6bb25b6", new Object[]{this, throwable});
    }

    // For example, a SocketTimeoutException gives type 2 with message "SocketTimeoutException".
    // Any other throwable, such as an UnknownHostException, falls to type 3 with its toString()
    // text.
    if (throwable instanceof ConnectException) {
      errorType = 0x01;
      errorMessage = "ConnectException";
    } else if (throwable instanceof SocketTimeoutException) {
      errorType = 0x02;
      errorMessage = "SocketTimeoutException";
    } else {
      errorType = 0x03;
      // A null throwable fails both instanceof tests and reaches this line, where toString throws
      // NullPointerException.
      errorMessage = throwable.toString();
    }

    return this;
  }
}
