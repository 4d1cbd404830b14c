package es.solmevo.frmk.negocio.operacioninterna;

import java.io.Serializable;

/**
 * <p>
 * La clase <code>Q70OperacionInternaError</code> es el encapsulador de las 
 * claves y parámetros asociados a los errores ocurridos en el procesamiento de
 * las operaciones internas.
 * </p>
 */

public class Q70OperacionInternaError extends Q70OperacionInternaMessage implements Serializable
{
  
    /**
     * <p>
     * Construye un objeto <code>Q70OperacionInternaError</code> con un 
     * identificador de error clave en formato String.  
     * </p>
     */

  public Q70OperacionInternaError(String key){
    // Each constructor passes its arguments unchanged to the Q70OperacionInternaMessage
    // constructor with the same signature.
    super(key);
  }
  
  /**
   * <p>
   * Construye un objeto <code>Q70OperacionInternaError</code> con un 
   * identificador de error clave en formato String y un parámetro asociado al mismo.
   * </p>
   */
  public Q70OperacionInternaError(String key, Object value0){
    // value0 is the first positional parameter of the message.
    super(key, value0);
  }
  
  /**
   * <p>
   * Construye un objeto <code>Q70OperacionInternaError</code> con un 
   * identificador de error clave en formato String y dos parámetros asociados al mismo.
   * </p>
   */
  public Q70OperacionInternaError(String key, Object value0, Object value1){
    super(key, value0, value1);
  }
  
  /**
   * <p>
   * Construye un objeto <code>Q70OperacionInternaError</code> con un 
   * identificador de error clave en formato String y tres parámetros asociados al mismo.
   * </p>
   */
  public Q70OperacionInternaError(String key, Object value0, Object value1, Object value2){
    // Parameters keep their positions, value0 through value2.
    super(key, value0, value1, value2);
  }
  
  /**
   * <p>
   * Construye un objeto <code>Q70OperacionInternaError</code> con un 
   * identificador de error clave en formato String y cuatro parámetros asociados al mismo.
   * </p>
   */
  public Q70OperacionInternaError(String key, Object value0, Object value1,
                        Object value2, Object value3){
    // Four is the largest fixed-arity form. For more parameters, use the array constructor.
    super(key, value0, value1, value2, value3);
  }
    
  /**
   * <p>
   * Construye un objeto <code>Q70OperacionInternaError</code> con un 
   * identificador de error clave en formato String y un conjunto de parámetros asociados al mismo.
   * </p>
   */
  public Q70OperacionInternaError(String key, Object[] values){
    // The array form takes any number of parameters, in index order.
    super(key, values);
  }
}
