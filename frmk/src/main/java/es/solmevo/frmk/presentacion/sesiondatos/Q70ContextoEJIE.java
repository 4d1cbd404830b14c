package es.solmevo.frmk.presentacion.sesiondatos;

import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Contexto de la sesion del usuario (atributo de sesion "contexto"). Guarda sus propiedades en un
 * mapa, de modo que BeanUtils.setProperty/get funcionan con cualquier nombre; "usuario" e "idioma"
 * son las que usa el framework.
 */
public class Q70ContextoEJIE extends LazyDynaBean {
}
