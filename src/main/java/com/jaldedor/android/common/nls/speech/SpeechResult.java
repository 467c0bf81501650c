/*
 * Serializable result of one recognition message. Header carries the namespace, name, status and
 * message and task identifiers, and Payload carries the recognized text and a duration.
 */
package com.jaldedor.android.common.nls.speech;

import java.io.Serializable;

/**
 * @description: 语音识别结果类对象
 */
public class SpeechResult implements Serializable {
  public Header header;
  public Payload payload;

  public static class Header implements Serializable {
    public String namespace;
    public String name;
    public String status_text;
    public long status;
    public String message_id;
    public String task_id;
  }

  public static class Payload implements Serializable {
    public String result;
    public long duration;
  }
}
