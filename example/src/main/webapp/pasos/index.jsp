<%@ page contentType="text/html; charset=UTF-8" import="es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE,es.solmevo.frmk.infraestructura.internacionalizacion.Q70GestorMensajesi18n,es.solmevo.frmk.listeners.base.Q70ListenerUtils" %>
<%@ include file="escapar.jspf" %>
<%
	// Como haria el inicio de sesion de la aplicacion: el contexto de sesion del usuario.
	if (session.getAttribute("contexto") == null) {
		session.setAttribute("contexto", new Q70ContextoEJIE());
	}
	String idioma = Q70ListenerUtils.getLanguage(request);
	String c = request.getContextPath();
%>
<html><head><title>Pasos de operacion de presentacion</title></head><body>
<h1>Pasos de operacion de presentacion</h1>
<h2>Peticion a contexto</h2>
<form action="<%= c %>/pasos/contexto.do">Nombre <input name="nombre" value="Ana"> Apellido <input name="apellido" value="Pérez"> <input type="submit" value="Copiar al contexto"></form>
<p><a href="<%= c %>/pasos/contextoSinParametro.do">Sin atributo parameter (error)</a></p>
<h2>Dispatch declarativo</h2>
<p><a href="<%= c %>/pasos/elegir.do?accion=guardar">guardar</a> | <a href="<%= c %>/pasos/elegirValidado.do?accion=borrar">borrar (formulario validator)</a> | <a href="<%= c %>/pasos/elegir.do?accion=otro">otro (error)</a></p>
<h2>Lookup dispatch (idioma <%= e(idioma) %>)</h2>
<form action="<%= c %>/pasos/buscar.do">
<input type="submit" name="boton" value="<%= e(Q70GestorMensajesi18n.getSingleton().getMessage("pasos", "guardar", idioma)) %>">
<input type="submit" name="boton" value="<%= e(Q70GestorMensajesi18n.getSingleton().getMessage("pasos", "borrar", idioma)) %>">
</form>
<p><a href="<%= c %>/pasos/buscar.do?boton=nada">nada (error)</a></p>
<h2>Redireccion remota</h2>
<p><a href="<%= c %>/pasos/redirigir.do?nombre=Ana&amp;apellido=P%C3%A9rez">con el formulario</a> | <a href="<%= c %>/pasos/redirigirDesconocida.do">operacion sin URI (error)</a></p>
<h2>Redirecciones apiladas</h2>
<p><a href="<%= c %>/pasos/reenvio.do">reenvio</a> | <a href="<%= c %>/pasos/reenvioSinOpReenvio.do">sin opReenvio (error)</a></p>
<p><a href="<%= c %>/pasos/apilar.do">apilamiento remoto</a> | <a href="<%= c %>/pasos/apilarSinRetorno.do">sin subOpRetPath (error)</a></p>
</body></html>
