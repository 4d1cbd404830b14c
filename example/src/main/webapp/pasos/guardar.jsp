<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Forward guardar</h1><p><a href="<%= request.getContextPath() %>/pasos/index.jsp">Volver</a></p></body></html>
