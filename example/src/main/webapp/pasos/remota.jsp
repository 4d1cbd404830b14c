<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="escapar.jspf" %>
<html><body><h1>Operacion remota</h1>
<p>Parametros recibidos: <%= e(request.getQueryString()) %></p>
<p><a href="index.jsp">Volver</a></p></body></html>
