<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts-menu.sf.net/tag" prefix="menu" %>
<html>
<head><title>Menus</title></head>
<body>
<h1>Menus del repositorio del plug-in</h1>
<menu:useMenuDisplayer name="Simple" repository="es.solmevo.frmk.presentacion.iu.taglib.html.menu.base.MENU_REPOSITORY">
  <menu:displayMenu name="ejemplo"/>
  <menu:displayMenu name="q70Framework"/>
</menu:useMenuDisplayer>
</body>
</html>
