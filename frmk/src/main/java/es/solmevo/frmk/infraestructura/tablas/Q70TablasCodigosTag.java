/*
 * Fills a bean for a JSP page from a code table. When the tag starts, getData builds the column
 * list and ordering from the tag attributes and asks the Q70GestorTablasCodigos singleton for the
 * rows, in the user's language. createAndFillDataBean then takes the bean already stored under
 * name in the chosen scope, or makes one of class type, and passes the rows to the setter for the
 * property named in options. storeData puts that bean back under name, and the tag body is never
 * evaluated.
 */
package es.solmevo.frmk.infraestructura.tablas;

import es.solmevo.frmk.infraestructura.traza.Q70TraceLevel;
import es.solmevo.frmk.infraestructura.traza.Q70Traza;
import es.solmevo.frmk.presentacion.iu.taglib.base.Q70Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.Globals;
import org.apache.struts.util.RequestUtils;

public class Q70TablasCodigosTag extends TagSupport {
    protected static final String COMPONENTE=Q70Constants.COMPONENTE_CUSTOM_TAG;
    /**
     * One trace instance shared by every tag instance; each trace call is guarded by isTraceActive
     * so messages are only built when tracing is on.
     */
    private static Q70Traza tr=Q70Traza.getSingleton();
    /**
     * Clave del Locale del usuario.
     */
    protected String localeKey=Globals.LOCALE_KEY;
    /**
     * Correspondencia entre los nombres de alcance (scope) y sus valores en PageContext.
     */
    private static Map scopes= new HashMap();

    /**
     * Attribute key under which the bean is looked up and stored; a page that sets no name shares
     * this one key with every other tag of this kind in the same scope.
     */
    private String name = "es.solmevo.frmk.presentacion.iu.taglib.html.TABLAS_BEAN";

    private String type=null;

    private String scope=null;

    /**
     * Name of the bean property that receives the list of rows; the setter is derived from it, so
     * "lista" leads to setLista.
     */
    private String options=null;
    
    private String extraOptions=null;    
    
    private String table=null;
    private String labelColumn=null;
    private String valueColumn=null;
    private String whereClause=null;
    private String orderByColumns=null;
    /**
     * Only the text "true", in any case, switches the sort to DESC; any other value, or none,
     * leaves the order type null.
     */
    private String orderByDesc=null;
    
    static
    {
      scopes.put("page", new Integer(PageContext.PAGE_SCOPE));
      scopes.put("request", new Integer(PageContext.REQUEST_SCOPE));
      scopes.put("session", new Integer(PageContext.SESSION_SCOPE));
      scopes.put("application", new Integer(PageContext.APPLICATION_SCOPE));
    }    
    
    public String getLocale() {
		return (this.localeKey);
	}
    
    public void setLocale(String localeKey) {
		this.localeKey=localeKey;
	}
    
    public String getName() {
		return (this.name);
	}
    
    public void setName(String name) {
		this.name = name;
	}
    
    public String getScope() {
		return (this.scope);
	}
    
    public void setScope(String scope) {
		this.scope = scope;
	}
    
    public String getOptions() {
		return (this.options);
	}
    
    public void setOptions(String options) {
		this.options = options;
	}
    
    
    public String getExtraOptions() { 
		return (this.extraOptions);
	}
    
    public void setExtraOptions(String extraOptions) {
		this.extraOptions=extraOptions;
	}    
    
    public String getTable() {
		return (this.table);
	}
    
    public void setTable(String table) {
		this.table = table;
	}
    
    public String getLabelColumn() {
		return (this.labelColumn);
	}
    
    public void setLabelColumn(String labelColumn) {
		this.labelColumn = labelColumn;
	}
    
    public String getValueColumn() {
		return (this.valueColumn);
	}
    
    public void setValueColumn(String valueColumn) {
		this.valueColumn = valueColumn;
	}
    
    public String getWhereClause() {
		return (this.whereClause);
	}
    
    public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}
    
    public String getType() {
		return (this.type);
	}
    
    public void setType(String type) {
		this.type = type;
	}
    
    public String getOrderByColumns() {
        return(orderByColumns);
    }
    
    public void setOrderByColumns(String orderByColumns) {
        this.orderByColumns=orderByColumns;
    }
    
    public String getOrderByDesc() {
        return orderByDesc;
    }
    
    public void setOrderByDesc(String orderByDesc) {
        this.orderByDesc=orderByDesc;
    }
    
    public int doStartTag() throws JspException {
        if (tr.isTraceActive())
            tr.trace(COMPONENTE, Q70TraceLevel.INFO,"Entrando en doStartTag de Q70TablasCodigosTag...");
        // When the table service returns null, nothing is stored and any bean already under name
        // stays as it was.
        Object dataBean=getData();
        if (null!=dataBean) {
            // Save this bean for later use
            storeData(dataBean);
        }
        return SKIP_BODY;
    }
    
    public void release() {    
        super.release();
    }
    
    /**
     * Obtiene los datos llamando al gestor de tablas. 
     *
     * @throws JspException if a JSP exception has occurred
     */
    private Object getData() throws JspException {
        if (tr.isTraceActive())
            tr.trace(COMPONENTE, Q70TraceLevel.INFO, "Comenzando a obtener los datos llamando al Gestor de tablas...");
        // Get the user's Locale
        Locale locale = RequestUtils.retrieveUserLocale(pageContext, getLocale() );        
        // The label column always comes first and the value column second, if given; with
        // labelColumn "NOMBRE" and no valueColumn the list is just [NOMBRE].
        Vector cols= new Vector(2);
        cols.add(labelColumn);
        if (null!=valueColumn)
            cols.add(valueColumn);
        ArrayList colsOrderBy=null;
        String orderType=null;
        // The column list is split on commas with no trimming, so "A,B" gives [A, B] while "A, B"
        // gives [A, " B"]; an empty string is treated like no ordering.
        if (null!=orderByColumns && !"".equals(orderByColumns)) {
            colsOrderBy=new ArrayList(Arrays.asList(orderByColumns.split(",")));
            if (null!=orderByDesc && orderByDesc.equalsIgnoreCase("true"))
                orderType="DESC";
        }
        if (tr.isTraceActive())
            tr.trace(COMPONENTE, Q70TraceLevel.INFO,new StringBuffer().append("Llamando al Gestor de tablas con los parametros:")
                .append("-locale:").append(locale.getLanguage())
                .append("-table:").append(table)
                .append("-whereClause:").append(whereClause)
                .append("-cols:").append(cols)
                .append("-colsOrderBy:").append(colsOrderBy)
                .append("-orderType:").append(orderType).toString());
        ArrayList resultado=null;
        try {
            Q70GestorTablasCodigos servicio=Q70GestorTablasCodigos.getSingleton();
            // Only the language code of the locale, such as "es", is passed on, so the country
            // part has no effect on the query.
            resultado=servicio.selectRecordsFromTable(table, whereClause, locale.getLanguage(), cols, colsOrderBy, orderType);
        }catch (Exception e) {
            if (tr.isTraceActive())
                tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "No ha sido posible obtener el resultado del Gestor de Tablas y Codigos.");
            // The exception is saved in the page context before it is wrapped, so an error page
            // can still reach the original cause.
            RequestUtils.saveException(pageContext, e);
            throw new JspException("No ha sido posible obtener el resultado del Gestor de Tablas y Codigos.",e);
        }
        Object dataBean=null;
        if (null!=resultado) {
            // Crear y llenar el beans con los datos obtenidos
            dataBean=createAndFillDataBean(resultado);
        }
        return dataBean;
    }
    
    /**
     * Store the specified data bean in the specified scope.
     *
     * @param dataBean The data bean to be stored
     *
     * @exception JspException if a JSP exception has occurred
     */
    private void storeData(Object dataBean) throws JspException {
        // Stores the bean even when it is the same object that was found there, which also places
        // it in the scope when it was newly made.
        pageContext.setAttribute(name, dataBean, getScope(scope));
    }
    
    /**
     * Devuelve el scope para el nombre pasado como parametro.
     */
    private int getScope(String scopeName) throws JspException {
        // A null or empty scope name means page scope; a name not in the map fails the tag. For
        // example "Session" is lowercased to "session" and gives SESSION_SCOPE.
        int scopeInt =PageContext.PAGE_SCOPE;
        if (null!=scopeName && scopeName.length()>0) {
            Integer temp = (Integer)scopes.get(scopeName.toLowerCase());
            if (null==temp) {
                JspException e=new JspException(new StringBuffer().append("No existe un definicion de alcance(scope) de tipo '").append(scopeName).append("' para las paginas jsp.").toString());
                RequestUtils.saveException(pageContext, e);
                throw e;
            }else
                scopeInt=temp.intValue();
        }
        return scopeInt;
    }
    
    /**
     * Crea e inicializa un Bean con los datos obtenidos del Gestor de Tablas.
     *
     * @param datos datos obtenidos del Gestor de Tablas
     * @exception JspException if a JSP exception has occurred
     */
    private Object createAndFillDataBean(Collection datos) throws JspException {
        if (tr.isTraceActive())
            tr.trace(COMPONENTE, Q70TraceLevel.INFO, "Comenzando a crear y llenar un Bean...");
        Object resultado=null;
        Object theBean = null;
        Class[] paramTypes = new Class[1];
        try {
            // Lookup or instantiate the appropriate bean instance
            if (null==pageContext.getAttribute(name, getScope(scope))){
                theBean=RequestUtils.applicationInstance(type);
            }else
                theBean=pageContext.getAttribute(name, getScope(scope));
            if (tr.isTraceActive())
                tr.trace(COMPONENTE, Q70TraceLevel.DEBUG,new StringBuffer().append("El tipo del parametro '").append(options)
                    .append("' es= ").append(PropertyUtils.getPropertyType(theBean, options).toString()).toString());
            // The setter is looked up by its exact parameter type, so the property must be
            // declared with a type that the ArrayList of rows can be passed to, or the invoke call
            // fails and the tag throws a JspException.
            paramTypes[0] = PropertyUtils.getPropertyType(theBean, options);
            StringBuffer setterName=new StringBuffer("set");
            // Upper-cases only the first letter of options, so options must be a non-empty string
            // naming a property that has this setter.
            setterName.append(options.substring(0, 1).toUpperCase());
            setterName.append(options.substring(1));
            theBean.getClass().getMethod(setterName.toString(),paramTypes).invoke(theBean,new Object[] {datos});
            resultado=theBean;
        }catch (Exception e) {
            if (tr.isTraceActive())
                tr.trace(COMPONENTE, Q70TraceLevel.ERROR, "No ha sido posible crear y llenar el bean");
            RequestUtils.saveException(pageContext, e);
            throw new JspException("No ha sido posible crear y llenar el bean.",e);
        }
        return resultado;
    }
}
