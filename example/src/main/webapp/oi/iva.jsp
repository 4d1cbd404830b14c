<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- Contexto de sesion del usuario que leen y escriben las operaciones internas. --%>
<% if (session.getAttribute("contexto") == null) session.setAttribute("contexto", new es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE()); %>
<html>
<head><title>Operación interna: IVA</title></head>
<body>
<h1>Cálculo del IVA (operación interna calcularIva)</h1>
<div class="errores"><html:errors bundle="oi" property="OI_ERROR"/></div>
<form action="<%= request.getContextPath() %>/oi/entrada.do" method="post">
  Importe: <input type="text" name="importe"/>
  <input type="submit" value="Calcular"/>
</form>
</body>
</html>
