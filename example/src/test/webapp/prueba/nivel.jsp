<%@ page import="es.solmevo.frmk.conectores.conectorJDBC.Q70ConectorJDBC,es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE" %><%
application.setAttribute("interior", Q70ConectorJDBC.getSingleton().getConnection("java:comp/env/jdbc/tablas"));
Q70ContextoEJIE c = (Q70ContextoEJIE) session.getAttribute("contexto");
%>nivel=<%= request.getAttribute("contadorDeNiveles") %> cargado=<%= c == null ? null : c.get("cargado") %>
