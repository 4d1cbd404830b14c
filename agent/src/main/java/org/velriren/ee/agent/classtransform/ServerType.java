package org.velriren.ee.agent.classtransform;

public enum ServerType {
  
  TOMCAT6,
  TOMCAT7,
  TOMCAT8,
  WEBSPHERE,
  WEBLOGIC;

  /**
   * Returns the values from this enumerated type. The method allows to iterate
   * as follows for (ServerType inc : ServerType.allValues())
   * 
   * @return values of ServerType enumeration
   */
  public static ServerType[] allValues() {
    // Callers get their own array, so changing it does not affect the enum.
    return values().clone();
  }

  /**
   * Returns the enumeration member from its name.
   * 
   * @param name
   *          of enumeration item
   * @return ServerType enumeration instance
   */
  public static ServerType fromName(String name) {
    // Case-sensitive. Throws IllegalArgumentException when no constant has exactly this name.
    return Enum.valueOf(ServerType.class, name);
  }

}
