<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error <%= request.getAttribute("javax.servlet.error.status_code") %></h1>
<p>Q70GestorDeExcepciones: <%= request.getAttribute("javax.servlet.error.message") %></p>
<p><a href="index.jsp">Inicio</a></p>
</body>
</html>
