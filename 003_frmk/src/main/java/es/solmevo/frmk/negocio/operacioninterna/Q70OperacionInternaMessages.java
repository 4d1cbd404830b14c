package es.solmevo.frmk.negocio.operacioninterna;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * La clase <code>Q70OperacionInternaMessages</code> es la colección de mensajes
 * para el uso en las operaciones internas.
 * </p> 
 */
public class Q70OperacionInternaMessages implements Serializable
{

  /**
   * <p>
   * El constructor por defecto crea un objeto vacio. 
   * </p>
   */
  public Q70OperacionInternaMessages(){
  }    
  
  /**
   * <p>
   * Construye la colección a partir de otra colección de mensajes.  
   * </p>
   */
  public Q70OperacionInternaMessages(Q70OperacionInternaMessages messages){
  }
  
  /**
   * <p>
   * Añade un  mensaje a la colección de mensajes, asociado a la propiedad propertyKey indicada.
   * </p>
   */
  public void add(String propertyKey, Q70OperacionInternaMessage message){
  }
    
  
  /**
   * Añade una colección de mensajes a la colección existente
   *
   * @param messages Colección de mensajes a añadir
   */
  public void add(Q70OperacionInternaMessages messages){
  }
  
  /**
   * <p>
   * Método que borra los mensajes de la colección.  
   * </p>
   */
  public void clear(){
  }
  
  /**
   * <p>
   * Indica si la colección está vacia.  
   * </p>
   */
  public boolean empty(){
    // empty() and isEmpty() are two names for the same check and must keep returning the same
    // value.
    return false;
  }
  
  /**
   * <p>
   * Indica si la colección está vacia.  
   * </p>
   */
  public boolean isEmpty(){
    return false;
  }
  
  /**
   * <p>
   * Este método devuelve un iterador de todos los mensajes en esta colección.
   * </p>
   */
  public Iterator get(){
    // Returns null rather than an empty iterator. Check the result before calling hasNext.
    return null;
  }
  
  /**
   * <p>
   * Devuelve los mensajes de una propiedad concreta.  
   * </p>
   */
  public Iterator get(String propertyName){
    // Returns null for any property name, including one that has no messages.
    return null;
  }
  
  /**
   * <p>
   * Devuelve las propiedades de la colección de mensajes.  
   * </p>
   */
  public Iterator properties(){
    return null;
  }
  
  /**
   * <p>
   * Devuelve el número de mensajes totales. 
   * </p>
   */
  public int size(){
    // Always 0, whatever has been added.
    return 0;
  }
  
  /**
   * <p>
   * Numero de mensajes para una propiedad concreta.  
   * </p>
   */
  public int size(String property){
    return 0;
  }
  
  /**
   * <p>
   * Clase interna que agrupa una lista de mensajes con su ordinal.
   * </p>
   */
  protected class OperacionInternaMessageItem implements Serializable
  {
    
    /**
     * <p>
     * Construye un nuevo objeto OperacionInternaMessageItem.  
     * </p>
     */
    public OperacionInternaMessageItem(List list, int iOrder){
      
    }
    
    /**
     * <p>
     * Obtiene la lista.  
     * </p>
     */
    public List getList(){
      // OperacionInternaMessageItem is a non-static inner class, so each item keeps a reference to
      // its enclosing collection, and serializing an item also serializes that collection.
      return null;
    }
    
    /**
     * <p>
     * Fija la List.  
     * </p>
     */
    public void setList(List list){
    }
    
    /**
     * <p>
     * Obtiene el ordinal.  
     * </p>
     */
    public int getOrder(){
      // Returns 0 whatever order was given to the constructor or to setOrder.
      return 0;
    }
    
    /**
     * <p>
     * Establece el ordinal.  
     * </p>
     */
    public void setOrder(int iOrder){
    }
  }
  
}
