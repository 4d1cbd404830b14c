package org.velriren.ee.commons.threat;

import java.io.Serializable;

/**
 * One attack seen on a request: its type, the parameter involved (may be null) and the URL.
 */
public class AttackLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String attackType;

    private final String paramName;

    private final String paramValue;

    private final String url;

    public AttackLog(String attackType, String paramName, String paramValue, String url) {
        this.attackType = attackType;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.url = url;
    }

    public String getAttackType() {
        return attackType;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getUrl() {
        return url;
    }
}
