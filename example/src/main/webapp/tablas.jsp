<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/q70.tld" prefix="q70" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<q70:tablasCodigos table="COLORES" labelColumn="NOMBRE" valueColumn="CODIGO" orderByColumns="NOMBRE" orderByDesc="true"
    options="lista" type="es.solmevo.ejemplo.Opciones" name="colores" scope="request"/>
<html>
<head><title>Tablas de codigos</title></head>
<body>
<h1>Tabla COLORES (idioma de la peticion, orden descendente)</h1>
<table border="1">
  <tr><th>Valor</th><th>Etiqueta</th></tr>
  <logic:iterate id="fila" name="colores" property="lista" scope="request">
  <tr><td><bean:write name="fila" property="value"/></td><td><bean:write name="fila" property="label"/></td></tr>
  </logic:iterate>
</table>
<p><a href="index.jsp">Inicio</a></p>
</body>
</html>
