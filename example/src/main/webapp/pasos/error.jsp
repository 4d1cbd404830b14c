<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="escapar.jspf" %>
<% response.setStatus(500); %>
<html><body><h1>Error en el paso de operacion de presentacion</h1><ul>
<% for (Throwable t = (Throwable) request.getAttribute(org.apache.struts.Globals.EXCEPTION_KEY); t != null; t = t.getCause()) { %>
<li><%= e(t.getClass().getName()) %>: <%= e(t.getMessage()) %></li>
<% } %>
</ul><p><a href="<%= request.getContextPath() %>/pasos/index.jsp">Volver</a></p></body></html>
