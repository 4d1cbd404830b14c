/*
 * Request methods the HTTP client supports, with lookup by exact constant name.
 */
package org.velriren.ee.commons.console;

public enum HttpMethod {

    GET,
    POST;
    
    public static HttpMethod[] copyValues(){
        return values().clone();
    }
    
    public static HttpMethod fromName(String name){
        return Enum.valueOf(HttpMethod.class, name);
    }
}
