package org.velriren.ee.commons.devtool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.velriren.ee.commons.threat.AttackLog;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;

/**
 * Storage class for the data captured during request flows.
 */
public class DevtoolData implements Serializable {

  /** Serial Version UID */
  private static final long serialVersionUID = -4371503062421439192L;

  /**
   * Starts empty and only grows through addVulnerability; nothing here removes entries.
   */
  private List<SourceCodeVulnerability> vulnerabilityList = new ArrayList<>();

  /**
   * Starts empty and only grows through addAttackLog. Serializing this object also writes every
   * element in both lists.
   */
  private List<AttackLog> attackLogList = new ArrayList<>();

  /** Is the start page?, Starts a request flow when it's true */
  private boolean startPage;

  /** Uri part of the first request of a flow */
  private String uri;

  /** Method of the first request of a flow */
  private String method;

  /** Date of the first request of the flow */
  private Date initialRequestDate;

  /** Date of the last request of the flow */
  private Date endRequestDate;

  /** Is Ajax Request */
  private boolean ajaxRequest;

  /**
   * False until setRedirect is called.
   */
  private boolean redirect;

  /**
   * Zero until setStatusCode is called, so zero means no status was recorded.
   */
  private int statusCode;

  /**
   * @return boolean
   */
  public boolean isAjaxRequest() {
    return this.ajaxRequest;
  }

  /**
   * If the request was a POST/GET Ajax Call
   * @param ajaxRequest boolean
   */
  public void setAjaxRequest(boolean ajaxRequest) {
    this.ajaxRequest = ajaxRequest;
  }

  /**
   * End date of request
   * @return Date
   */
  public Date getEndRequestDate() {
    return this.endRequestDate;
  }

  /**
   * @param endRequestDate End date of request
   */
  public void setEndRequestDate(Date endRequestDate) {
    this.endRequestDate = endRequestDate;
  }

  /**
   * @param vulnerability SourceCodeVulnerability
   */
  public void addVulnerability(SourceCodeVulnerability vulnerability) {
    this.vulnerabilityList.add(vulnerability);
  }

  /**
   * @return List<SourceCodeVulnerability>
   */
  public List<SourceCodeVulnerability> getVulnerabilityList() {
    // Returns the backing list itself, so changes made by callers change this object.
    return this.vulnerabilityList;
  }


  /**
   * @param attackLog AttackLog
   */
  public void addAttackLog(AttackLog attackLog) {
    this.attackLogList.add(attackLog);
  }

  /**
   * @return List<AttackLog>
   */
  public List<AttackLog> getAttackLogList() {
    // Returns the backing list itself, so changes made by callers change this object.
    return this.attackLogList;
  }

  /**
   * @return boolean
   */
  public boolean isStartPage() {
    return this.startPage;
  }

  /**
   * @param startPage boolean
   */
  public void setStartPage(boolean startPage) {
    this.startPage = startPage;
  }

  /**
   * @return Date
   */
  public Date getInitialRequestDate() {
    return this.initialRequestDate;
  }

  /**
   * @param initialRequestDate Date
   */
  public void setInitialRequestDate(Date initialRequestDate) {
    this.initialRequestDate = initialRequestDate;
  }

  /**
   * @return uri
   */
  public String getUri() {
    return this.uri;
  }

  /**
   * @param uri String
   */
  public void setUri(String uri) {
    this.uri = uri;
  }

  /**
   * @return String
   */
  public String getMethod() {
    return this.method;
  }

  /**
   * @param method String
   */
  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * @param redirect boolean
   */
  public void setRedirect(boolean redirect) {
    this.redirect = redirect;
  }

  /**
   * @return boolean
   */
  public boolean isRedirect() {
    return this.redirect;
  }

  /**
   * @param statusCode int
   */
  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * @return int
   */
  public int getStatusCode() {
    return this.statusCode;
  }

}
