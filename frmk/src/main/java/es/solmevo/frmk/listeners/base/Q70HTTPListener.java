/*
 * Callbacks for an HTTP channel: handle any throwable raised while serving a request and its
 * response, and write navigation-log begin and end marks.
 */
package es.solmevo.frmk.listeners.base;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet de canal HTTP del framework.
 */
public interface Q70HTTPListener {

	void catchGenericThrowables(Throwable e, HttpServletRequest request, HttpServletResponse response);

	void writeNavLogBegin();

	void writeNavLogEnd();
}
