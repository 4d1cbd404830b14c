package es.solmevo.frmk.negocio.operacioninterna;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * La clase <code>Q70OperacionInternaMessages</code> es la colección de mensajes
 * para el uso en las operaciones internas.
 * </p> 
 */
public class Q70OperacionInternaMessages implements Serializable
{
  // Mensajes por propiedad, en el orden en que se añadió cada propiedad por primera vez.
  private final Map messages = new LinkedHashMap();

  private int iCount = 0;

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
    add(messages);
  }
  
  /**
   * <p>
   * Añade un  mensaje a la colección de mensajes, asociado a la propiedad propertyKey indicada.
   * </p>
   */
  public void add(String propertyKey, Q70OperacionInternaMessage message){
    OperacionInternaMessageItem item = (OperacionInternaMessageItem) this.messages.get(propertyKey);
    if (item == null) {
      item = new OperacionInternaMessageItem(new ArrayList(), iCount++);
      this.messages.put(propertyKey, item);
    }
    item.getList().add(message);
  }
    
  
  /**
   * Añade una colección de mensajes a la colección existente
   *
   * @param messages Colección de mensajes a añadir
   */
  public void add(Q70OperacionInternaMessages messages){
    for (Iterator props = messages.properties(); props.hasNext();) {
      String property = (String) props.next();
      for (Iterator itr = messages.get(property); itr.hasNext();) {
        add(property, (Q70OperacionInternaMessage) itr.next());
      }
    }
  }
  
  /**
   * <p>
   * Método que borra los mensajes de la colección.  
   * </p>
   */
  public void clear(){
    messages.clear();
  }
  
  /**
   * <p>
   * Indica si la colección está vacia.  
   * </p>
   */
  public boolean empty(){
    return isEmpty();
  }
  
  /**
   * <p>
   * Indica si la colección está vacia.  
   * </p>
   */
  public boolean isEmpty(){
    return messages.isEmpty();
  }
  
  /**
   * <p>
   * Este método devuelve un iterador de todos los mensajes en esta colección.
   * </p>
   */
  public Iterator get(){
    List todos = new ArrayList();
    for (Iterator items = messages.values().iterator(); items.hasNext();) {
      todos.addAll(((OperacionInternaMessageItem) items.next()).getList());
    }
    return todos.iterator();
  }
  
  /**
   * <p>
   * Devuelve los mensajes de una propiedad concreta.  
   * </p>
   */
  public Iterator get(String propertyName){
    OperacionInternaMessageItem item = (OperacionInternaMessageItem) messages.get(propertyName);
    return (item == null ? new ArrayList() : item.getList()).iterator();
  }
  
  /**
   * <p>
   * Devuelve las propiedades de la colección de mensajes.  
   * </p>
   */
  public Iterator properties(){
    return messages.keySet().iterator();
  }
  
  /**
   * <p>
   * Devuelve el número de mensajes totales. 
   * </p>
   */
  public int size(){
    int total = 0;
    for (Iterator props = messages.keySet().iterator(); props.hasNext();) {
      total += size((String) props.next());
    }
    return total;
  }
  
  /**
   * <p>
   * Numero de mensajes para una propiedad concreta.  
   * </p>
   */
  public int size(String property){
    OperacionInternaMessageItem item = (OperacionInternaMessageItem) messages.get(property);
    return item == null ? 0 : item.getList().size();
  }
  
  /**
   * <p>
   * Clase interna que agrupa una lista de mensajes con su ordinal.
   * </p>
   */
  protected class OperacionInternaMessageItem implements Serializable
  {
    private List list;

    private int iOrder;

    /**
     * <p>
     * Construye un nuevo objeto OperacionInternaMessageItem.  
     * </p>
     */
    public OperacionInternaMessageItem(List list, int iOrder){
      this.list = list;
      this.iOrder = iOrder;
    }
    
    /**
     * <p>
     * Obtiene la lista.  
     * </p>
     */
    public List getList(){
      // OperacionInternaMessageItem is a non-static inner class, so each item keeps a reference to
      // its enclosing collection, and serializing an item also serializes that collection.
      return list;
    }
    
    /**
     * <p>
     * Fija la List.  
     * </p>
     */
    public void setList(List list){
      this.list = list;
    }
    
    /**
     * <p>
     * Obtiene el ordinal.  
     * </p>
     */
    public int getOrder(){
      return iOrder;
    }
    
    /**
     * <p>
     * Establece el ordinal.  
     * </p>
     */
    public void setOrder(int iOrder){
      this.iOrder = iOrder;
    }
  }
  
}
