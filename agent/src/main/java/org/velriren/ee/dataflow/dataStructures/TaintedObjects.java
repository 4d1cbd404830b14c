package org.velriren.ee.dataflow.dataStructures;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;

/**
 * HDIV stores the objects in this class and associates them to a parameter.
 *
 */
public interface TaintedObjects {

	/**
	 * Verify if value is associated to some HTTP parameter.
	 *
	 * @param value
	 * @return Returns true if exists an association
	 */
	boolean contains(final String value);

	/**
	 * Verify if value is associated to some HTTP parameter.
	 *
	 * @param value
	 * @return Returns true if exists an association
	 */
	boolean contains(final StringBuffer value);

	/**
	 * Verify if value is associated to some HTTP parameter.
	 *
	 * @param value
	 * @return Returns true if exists an association
	 */
	boolean contains(final StringBuilder value);

	/**
	 * Verify if chars is associated to some HTTP parameter.
	 *
	 * @param chars
	 * @return Returns true if exists an association
	 */
	boolean contains(final char[] chars);

	/**
	 * Checks whether this exact StringWriter instance is tracked.
	 */
	boolean contains(StringWriter stringWriter);

	/**
	 * Checks whether this exact PrintWriter instance is tracked.
	 */
	boolean contains(PrintWriter printWriter);

	/**
	 * Establishes association between the HTTP parameter value and the input value.
	 *
	 * @param httpParameterName
	 * @param httpParameterValue
	 * @param vulnerabilityOrigin
	 *            vulnerability origin
	 */
	void add(String httpParameterName, String httpParameterValue, VulnerabilityOrigin vulnerabilityOrigin);

	/**
	 * Adds object to the list
	 *
	 * @param value
	 */
	void add(final StringBuffer value);

	/**
	 * Adds object to the list
	 *
	 * @param value
	 */
	void add(final StringBuilder value);

	/**
	 * Adds object to the list
	 *
	 * @param chars
	 */
	void add(final char[] chars);

	/**
	 * Adds the writer with no parameter or origin data.
	 */
	void add(StringWriter stringWriter);

	/**
	 * Adds the writer with no parameter or origin data.
	 */
	void add(PrintWriter printWriter);

	/**
	 * Returns the object associated to value
	 *
	 * @param value
	 * @return the associated object, or null if there is none
	 */
	TaintedObjectString get(final String value);

	/**
	 * Removes the object associated to value
	 *
	 * @param value
	 */
	void remove(final String value);

	/**
	 * Removes value
	 *
	 * @param value
	 */
	void remove(final StringBuffer value);

	/**
	 * Removes value
	 *
	 * @param value
	 */
	void remove(final StringBuilder value);

	/**
	 * Removes the chars
	 *
	 * @param chars
	 */
	void remove(final char[] chars);

	/**
	 * Returns the number of elements
	 */
	int getSizeString();

	/**
	 * Returns the number of elements
	 */
	int getSizeStringBuffer();

	/**
	 * Returns the number of elements
	 */
	int getSizeStringBuilder();

	/**
	 * Returns the number of elements for char array
	 */
	int getSizeCharArray();

	/**
	 * If find an object associated to source1 or source2,creates a new object which is going to be associated to target
	 *
	 * @param target
	 * @param source1
	 * @param source2
	 */
	void taintIfAnyoneIsTainted(String target, String source1, String source2);

	/**
	 * If find an object associated to source or objects list, creates a new object which is going to be associated to
	 * target
	 *
	 * @param target
	 * @param source
	 * @param objects
	 */
	void taintIfAnyoneIsTainted(final String target, final String source, final Object[] objects);

	/**
	 * If find an object associated to source,creates a new list of objects derived from the source object, each one
	 * associated to an entry of targets
	 *
	 * @param source
	 * @param targets
	 */
	void taintArrayIfBaseStringIsTainted(final String source, final String[] targets);

	/**
	 * If find an object associated to source, creates a new object which is going to be associated to target
	 *
	 * @param target
	 * @param source
	 */
	boolean taintIfInputIsTainted(String target, String source);

	/**
	 * newValue is the target and value is the source. As in every overload here, the target is
	 * tainted only if the source is already tracked.
	 */
	void taintIfInputIsTainted(String newValue, StringBuffer value);

	/**
	 * target receives the source builder's origin data if the builder is tracked.
	 */
	void taintIfInputIsTainted(String target, StringBuilder value);

	/**
	 * chars is the target and value is the source, unlike the order in the other overloads.
	 */
	void taintIfInputIsTainted(char[] chars, String value);

	/**
	 * target receives the source string's origin data if the string is tracked.
	 */
	void taintIfInputIsTainted(final StringBuffer target, final String source);

	/**
	 * If find an object associated to source, creates a new object which is going to be associated to target
	 *
	 * @param target
	 * @param source
	 */
	void taintIfInputIsTainted(StringBuffer target, StringBuffer source);

	/**
	 * newValue is the target and value is the source.
	 */
	void taintIfInputIsTainted(StringBuffer newValue, StringBuilder value);

	/**
	 * newValue is the target and value is the source.
	 */
	void taintIfInputIsTainted(StringBuilder newValue, StringBuffer value);

	/**
	 * newValue is the target and value is the source.
	 */
	void taintIfInputIsTainted(StringBuilder newValue, String value);

	/**
	 * newValue is the target and value is the source.
	 */
	void taintIfInputIsTainted(StringBuilder newValue, StringBuilder value);

	/**
	 * Taints the writer from a tracked StringBuffer.
	 */
	void taintIfInputIsTainted(StringWriter target, StringBuffer source);

	void taintIfInputIsTainted(StringWriter target, StringBuilder source);

	/**
	 * Taints the writer from a tracked String.
	 */
	void taintIfInputIsTainted(StringWriter target, String source);

	/**
	 * Taints the string produced from a tracked writer.
	 */
	void taintIfInputIsTainted(String target, StringWriter source);

	void taintIfInputIsTainted(StringBuffer target, StringWriter source);

	/**
	 * Only the PrintWriter is tainted here, not the StringWriter joined to it.
	 */
	void taintIfInputIsTainted(PrintWriter target, StringWriter source);

	/**
	 * Also taints the StringWriter joined to target through saveJoinPrintWriterStringWriter.
	 */
	void taintIfInputIsTainted(PrintWriter target, String source);

	void taintIfInputIsTainted(PrintWriter target, StringBuffer source);

	void taintIfInputIsTainted(PrintWriter target, StringBuilder source);

	/**
	 * Clean internal variables
	 */
	void reset();

	/**
	 * Creates a new object associated to target, copying the data of the object associated to source if there is one,
	 * and marks it as XSS secure
	 *
	 * @param target
	 * @param source
	 */
	void markAsXssSecure(String target, String source);

	/**
	 * Records which StringWriter a PrintWriter writes into, so that taints on the PrintWriter also
	 * reach that StringWriter.
	 */
	void saveJoinPrintWriterStringWriter(PrintWriter printWriter, StringWriter stringWriter);

}
