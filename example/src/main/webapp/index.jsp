<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Ejemplo Q70</title></head>
<body>
<h1>Ejemplo Q70</h1>
<ul>
  <li><a href="tablas.do">tablas.do</a>: filas de la tabla de codigos COLORES (etiqueta q70:tablasCodigos)</li>
  <li><a href="menus.do">menus.do</a>: menus del repositorio del plug-in (aplicacion y framework)</li>
  <li><a href="fallo.do">fallo.do</a>: accion que falla; responde Q70GestorDeExcepciones con HTTP 500</li>
</ul>
</body>
</html>
