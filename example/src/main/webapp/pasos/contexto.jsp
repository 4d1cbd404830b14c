<%@ page contentType="text/html; charset=UTF-8" import="es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE" %>
<%@ include file="escapar.jspf" %>
<% Q70ContextoEJIE contexto = (Q70ContextoEJIE) session.getAttribute("contexto"); %>
<html><body><h1>Contexto de sesion</h1>
<% if (contexto == null) { %><p>No hay contexto de sesion: abra antes pasos/index.jsp.</p>
<% } else { %><p>nombre=<%= e(contexto.get("nombre")) %> apellido=<%= e(contexto.get("apellido")) %></p><% } %>
<p><a href="index.jsp">Volver</a></p></body></html>
