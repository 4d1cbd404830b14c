<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Ejemplo Q70</title></head>
<body>
<h1>Ejemplo Q70</h1>
<ul>
  <li><a href="tablas.do">tablas.do</a>: filas de la tabla de codigos COLORES (etiqueta q70:tablasCodigos)</li>
  <li><a href="menus.do">menus.do</a>: menus del repositorio del plug-in (aplicacion y framework)</li>
  <li><a href="fallo.do">fallo.do</a>: accion que falla; responde Q70GestorDeExcepciones con HTTP 500</li>
  <li><a href="pasos/index.jsp">pasos/index.jsp</a>: acciones de paso entre operaciones de presentacion</li>
  <li><a href="oi/iva.jsp">oi/iva.jsp</a>: operacion interna calcularIva</li>
  <li><a href="seguridad/">seguridad/</a>: informacion de seguridad del usuario (ana/ana, juan/juan)</li>
</ul>
</body>
</html>
