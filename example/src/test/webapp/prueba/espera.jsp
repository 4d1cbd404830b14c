<%@ page import="java.util.concurrent.CountDownLatch,java.util.concurrent.TimeUnit" %><%
CountDownLatch[] espera = (CountDownLatch[]) application.getAttribute("espera");
espera[0].countDown();
espera[1].await(5, TimeUnit.SECONDS);
%>esperada
