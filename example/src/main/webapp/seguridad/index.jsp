<%@ page contentType="text/html; charset=UTF-8" import="es.solmevo.frmk.infraestructura.seguridad.*" %>
<%-- Informacion de seguridad del usuario autenticado por el contenedor (login de Jetty), a traves del
     gestor de seguridad del framework y del stand-in de XLNets (ajustes en n38.properties). --%>
<%
    Q70GestorSeguridad gestor = Q70GestorSeguridad.getSingleton();
    Q70InformacionSeguridadUsuario info = gestor.createSecurityUserInfo(request);
%>
<html>
<head><title>Seguridad</title></head>
<body>
<h1>Informaci&oacute;n de seguridad</h1>
<table border="1">
<tr><th>Usuario</th><td><%= info %></td></tr>
<tr><th>Sesi&oacute;n</th><td><%= gestor.getSessionId(info) %></td></tr>
<tr><th>Organizaci&oacute;n</th><td><%= gestor.getSessionOrganization(info) %></td></tr>
<tr><th>Entidad</th><td><%= gestor.getSessionEntity(info) %></td></tr>
<% for (String funcion : new String[] {"consultar", "gestionar"}) {
       String resultado = "autorizada";
       try {
           gestor.checkAuthorization(info, "example", funcion);
       } catch (Q70AuthorizationException e) {
           resultado = "no autorizada";
       } %>
<tr><th>Funci&oacute;n <%= funcion %></th><td><%= resultado %></td></tr>
<% } %>
</table>
</body>
</html>
