<%@ taglib uri="/WEB-INF/q70.tld" prefix="q70" %><% try { %><q70:tablasCodigos table="COLORES" labelColumn="NOMBRE"
  options="lista" type="es.solmevo.ejemplo.Opciones" scope="global"/><% } catch (javax.servlet.jsp.JspException e) {
  out.print(e.getCause().getMessage()); } %>
