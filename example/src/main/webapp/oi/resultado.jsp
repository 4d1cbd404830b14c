<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Operación interna: IVA</title></head>
<body>
<h1>Resultado de calcularIva</h1>
<p>Importe: <span id="importe"><bean:write name="contexto" property="importe" scope="session"/></span></p>
<p>IVA (21 %): <span id="iva"><bean:write name="contexto" property="iva" scope="session"/></span></p>
<p>Total: <span id="total"><bean:write name="contexto" property="total" scope="session"/></span></p>
<p><a href="<%= request.getContextPath() %>/oi/iva.jsp">Otro cálculo</a></p>
</body>
</html>
