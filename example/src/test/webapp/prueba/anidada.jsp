<%@ page import="es.solmevo.frmk.conectores.conectorJDBC.Q70ConectorJDBC,es.solmevo.frmk.presentacion.sesiondatos.Q70ContextoEJIE" %><%
Q70ContextoEJIE c = new Q70ContextoEJIE();
c.set("usuario", "ana");
c.set("dato", "1");
session.setAttribute("contexto", c);
application.setAttribute("exterior", Q70ConectorJDBC.getSingleton().getConnection("java:comp/env/jdbc/tablas", "", ""));
%><jsp:forward page='<%= request.getParameter("fallo") == null ? "/prueba/nivel.do" : "/fallo.do" %>'/>
