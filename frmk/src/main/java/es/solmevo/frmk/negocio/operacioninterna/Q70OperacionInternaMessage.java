package es.solmevo.frmk.negocio.operacioninterna;

import java.io.Serializable;

/**
 * <p>
 * La clase <code>Q70OperacionInternaMessage</code> es un encapsulador de las
 * claves y parámetros para los mensajes a presentar al usuario.
 * </p>
 *
 * <p>
 * Esto permite crear un objeto mensaje en los métodos correspondientes
 * del procesamiento en las operaciones internas. Esta información
 * se almacena en una colección de mensajes (ver Q70OperacionInternaMessages). 
 * </p>
 */
public class Q70OperacionInternaMessage implements Serializable
{
  private String key;

  private Object[] values;

 /*
  * Construye un nuevo mensaje para el uso de la Operación Interna.  
  */

  public Q70OperacionInternaMessage(String key){
    this(key, (Object[]) null);
  }
  
  /*
   * Construye un nuevo mensaje para el uso de la Operación Interna con un parámetro.
   */
  public Q70OperacionInternaMessage(String key, Object value0){
    this(key, new Object[] {value0});
  }
  
  /*
   * Construye un nuevo mensaje para el uso de la Operación Interna con dos parámetros.
   */
  public Q70OperacionInternaMessage(String key, Object value0, Object value1){
    this(key, new Object[] {value0, value1});
  }
  
  /**
   * <p>
   * Construye un nuevo mensaje para el uso de la Operación Interna con tres parámetros.  
   * </p>
   */
  public Q70OperacionInternaMessage(String key, Object value0, Object value1,
                       Object value2){
    this(key, new Object[] {value0, value1, value2});
  }
  
  /**
   * <p>
   * Construye un nuevo mensaje para el uso de la Operación Interna con cuatro parámetros.  
   * </p>
   */
  public Q70OperacionInternaMessage(String key, Object value0, Object value1,
                       Object value2, Object value3){
    this(key, new Object[] {value0, value1, value2, value3});
  }
  
  /**
   * <p>
   * Construye un nuevo mensaje para el uso de la Operación Interna con un conjunto de parámetros.  
   * </p>
   */
  public Q70OperacionInternaMessage(String key, Object values[]){
    this.key = key;
    this.values = values;
  }
  


	/**
	 * <p>
	 * Devuelve la clave en formato String asociada al Q70OperacionInternaMessage.
     * </p>
	 * 
	 * @return String clave del mensaje
	 */
public String getKey(){
    return key;
  }

  /**
   * <p>
   * Devuelve el conjunto de valores asociados al mensaje.  
   * </p>
   * @return Object[] Conjunto de valores 
   */
  public Object[] getValues(){
    // Null para un mensaje construido solo con la clave.
    return values;
  }

}
