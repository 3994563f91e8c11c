/*
 * Jackson binding of the object under the "error" property of a Google error answer;
 * GoogleDirectory's errorMapper reads error bodies into it. The first Reason's text becomes the
 * message key. code is used only when errors is null or empty, so for example 403 becomes the key
 * "403".
 */
package jp.co.fendalix.tools.google.group.download.model.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

/**
 * Googleのエラー応答 {"error": {"code", "message", "errors": [{"reason"}]}} の中身
 *
 */
@JsonRootName("error")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleErrorInfo {

  private int code;

  private String message;

  private List<Reason> errors;

  public int getCode() {
    return code;
  }

  public void setCode(final int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public List<Reason> getErrors() {
    return errors;
  }

  public void setErrors(final List<Reason> errors) {
    this.errors = errors;
  }

  /**
   * エラーの理由
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Reason {

    private String reason;

    public String getReason() {
      return reason;
    }

    public void setReason(final String reason) {
      this.reason = reason;
    }
  }
}
