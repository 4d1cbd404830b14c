package es.solmevo.frmk.negocio.operacioninterna;

import java.io.Serializable;

/**
 * <p>
 * La clase <code>Q70OperacionInternaErrors</code> es la colección de errores
 * de ejecución de las Operaciones Internas. Una clave GLOBAL_ERROR
 * podría usarse para identificar errores globales más allá de los
 * errores de un campo concreto.
 * La clase <code>Q70OperacionInternaErrors</code> es una extensión de la clase
 * <code>Q70OperacionInternaMessages</code> para añadir el significado de que
 * un mensaje es realmente un error.
 * </p>
 */
public class Q70OperacionInternaErrors extends Q70OperacionInternaMessages implements Serializable
{

  /**
   * <p>
   * Clave para los errores si no se encuentran aplicables con cualquier error
   * de propiedad concreta.
   * </p>
   */
  
  public static final String GLOBAL_ERROR = 
    "es.solmevo.frmk.negocio.operacioninterna.GLOBAL_ERROR";
  
  /**
   * <p>
   * Construye un nuevo Q70OperacionInternaErrors vacio.  
   * </p>
   */
  
  public Q70OperacionInternaErrors(){
    // Starts with no messages. Use GLOBAL_ERROR as the property key for errors not tied to one
    // field.
    super();
  }
    
  /**
   * <p>
   * Construye un nuevo Q70OperacionInternaErrors a partir de otra colección de errores.  
   * </p>
   */
  public Q70OperacionInternaErrors(Q70OperacionInternaErrors errors){
    super(errors);
  }
  
  /**
   * <p>
   * Agrega un error a la colección de errores, asociado a la propiedad propertyKey indicada.
   * </p>
   */
  
  public void add(String propertyKey, Q70OperacionInternaError error){
    super.add(propertyKey, error);
  }
  
}
