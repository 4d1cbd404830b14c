/*
 * Tracks which in-memory text objects carry data that arrived in HTTP parameters, holding one
 * record per object in an identity-keyed map for each type. Data enters through add(name, value,
 * origin), which records the parameter value String itself. The taintIfInputIsTainted overloads
 * then pass taint along: they look up the source's record in its map and, if there is one, store a
 * new record for the target that copies the name, value, origin and XSS flag through the
 * TaintedBase copy constructor. PrintWriter targets also taint the StringWriter linked by
 * saveJoinPrintWriterStringWriter, so that link must be saved first.
 */
package org.velriren.ee.dataflow.dataStructures;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IdentityHashMap;
import java.util.Map;

import org.velriren.ee.commons.threat.VulnerabilityOrigin;

/**
 * HDIV stores the objects in this class and associates them to a parameter.
 *
 */
public class TaintedObjectsImpl implements TaintedObjects {

	/**
	 * Records for String values, keyed by the exact String instance rather than by its text.
	 */
	protected Map<String, TaintedObjectString> stringMap = new IdentityHashMap<String, TaintedObjectString>();

	/**
	 * Records for StringWriter instances, filled by add(StringWriter) or by propagation from a
	 * tainted String, buffer or builder.
	 */
	protected Map<StringWriter, TaintedStringWriter> stringWriterMap = new IdentityHashMap<StringWriter, TaintedStringWriter>();

	/**
	 * Records for PrintWriter instances, filled by add(PrintWriter) or by propagation from a
	 * tainted source.
	 */
	protected Map<PrintWriter, TaintedPrintWriter> printWriterMap = new IdentityHashMap<PrintWriter, TaintedPrintWriter>();

	protected Map<StringBuffer, TaintedStringBuffer> stringBufferMap =
			new IdentityHashMap<StringBuffer, TaintedStringBuffer>();

	protected Map<StringBuilder, TaintedStringBuilder> stringBuilderMap =
			new IdentityHashMap<StringBuilder, TaintedStringBuilder>();

	/**
	 * Records for char arrays, keyed by array instance, so two arrays with equal contents are
	 * tracked separately.
	 */
	protected Map<char[], TaintedCharArray> charArrayMap = new IdentityHashMap<char[], TaintedCharArray>();

	/**
	 * Links each PrintWriter to the StringWriter it writes into, so tainting the PrintWriter from
	 * a String, buffer or builder also taints that StringWriter.
	 */
	protected Map<PrintWriter, StringWriter> printWriterToStringWriterMap = new IdentityHashMap<PrintWriter, StringWriter>();

	@Override
	public boolean contains(final String value) {
		// Lookup is by reference: after add("p", s, o), contains(s) is true but contains(new
		// String(s)) is false, even though the text is equal.
		return this.stringMap.containsKey(value);
	}

	@Override
	public boolean contains(char[] chars) {
		return this.charArrayMap.containsKey(chars);
	}

	@Override
	public boolean contains(final StringBuffer value) {
		return this.stringBufferMap.containsKey(value);
	}

	@Override
	public boolean contains(final StringBuilder value) {
		return this.stringBuilderMap.containsKey(value);
	}

	@Override
	public boolean contains(final StringWriter value) {
		return this.stringWriterMap.containsKey(value);
	}

	@Override
	public boolean contains(final PrintWriter value) {
		return this.printWriterMap.containsKey(value);
	}

	/**
	 * Shared step for every String target: the new record copies the source's metadata and
	 * replaces any record already held for that target instance.
	 */
	protected void addTaintedString(final String target, final TaintedBase source) {
		TaintedObjectString taintedObjectString = new TaintedObjectString(target, source);
		stringMap.put(target, taintedObjectString);
	}

	@Override
	public void add(final String httpParameterName, final String httpParameterValue,
			VulnerabilityOrigin vulnerabilityOrigin) {
		// Blank values record nothing: null, "" and "  " are skipped, while " a" is stored under
		// the value instance itself with xssSecure false.
		if (isNonBlank(httpParameterValue)) {
			TaintedObjectString taintedObjectString =
					new TaintedObjectString(httpParameterName, httpParameterValue, vulnerabilityOrigin, false);
			this.stringMap.put(httpParameterValue, taintedObjectString);
		}
	}

	/**
	 * Returns true at the first character that Character.isWhitespace rejects; for "\t x" the scan
	 * stops at index 2.
	 */
	protected static boolean isNonBlank(final String str) {
		int strLen;
		if ((str == null) || ((strLen = str.length()) == 0)) {
			return false;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	protected void addTaintedCharArray(final char[] target, final TaintedObjectString source) {
		charArrayMap.put(target, new TaintedCharArray(target, source));
	}

	@Override
	public void add(final char[] value) {
		// The one-argument record constructors pass a null source, so these records keep null
		// name, value and origin and xssSecure false.
		this.charArrayMap.put(value, new TaintedCharArray(value));
	}

	@Override
	public void add(final StringBuffer value) {
		this.stringBufferMap.put(value, new TaintedStringBuffer(value));
	}

	protected void addTaintedStringBuffer(final StringBuffer target, final TaintedBase source) {
		this.stringBufferMap.put(target, new TaintedStringBuffer(target, source));
	}

	@Override
	public void add(final StringBuilder value) {
		this.stringBuilderMap.put(value, new TaintedStringBuilder(value));
	}

	protected void addTaintedStringBuilder(final StringBuilder target, final TaintedBase source) {
		this.stringBuilderMap.put(target, new TaintedStringBuilder(target, source));
	}

	/**
	 * Keyed by the record's own value, so the record must wrap the same instance that later
	 * lookups will use.
	 */
	protected void addTaintedObject(final TaintedObjectString value) {
		this.stringMap.put(value.getValue(), value);
	}

	@Override
	public void add(StringWriter value) {
		this.stringWriterMap.put(value, new TaintedStringWriter(value));
	}

	protected void addTaintedStringWriter(StringWriter target, TaintedBase source) {
		this.stringWriterMap.put(target, new TaintedStringWriter(target, source));
	}

	@Override
	public void add(PrintWriter value) {
		this.printWriterMap.put(value, new TaintedPrintWriter(value));
	}

	protected void addTaintedPrintWriter(PrintWriter target, TaintedBase source) {
		this.printWriterMap.put(target, new TaintedPrintWriter(target, source));
	}

	@Override
	public void remove(final String value) {
		// Removal is by reference too; an equal but distinct instance leaves the record in place.
		this.stringMap.remove(value);
	}

	@Override
	public void remove(final char[] value) {
		this.charArrayMap.remove(value);
	}

	@Override
	public void remove(final StringBuffer value) {
		this.stringBufferMap.remove(value);
	}

	@Override
	public void remove(final StringBuilder value) {
		this.stringBuilderMap.remove(value);
	}

	@Override
	public int getSizeString() {
		// Each size counts records in one map only; the writer maps have no size method here.
		return this.stringMap.size();
	}

	@Override
	public int getSizeCharArray() {
		return this.charArrayMap.size();
	}

	@Override
	public int getSizeStringBuffer() {
		return this.stringBufferMap.size();
	}

	@Override
	public int getSizeStringBuilder() {
		return this.stringBuilderMap.size();
	}

	@Override
	public boolean taintIfInputIsTainted(final String target, final String source) {

		// get returns null for a null source, so nothing is found for it. The boolean tells
		// whether target got a record, which taintIfAnyoneIsTainted relies on.
		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedString(target, taintedObjectSource);
			return true;
		}

		return false;
	}

	@Override
	public void taintIfAnyoneIsTainted(final String target, final String source1, final String source2) {

		// source1 wins: when both are tainted, target inherits source1's metadata and source2 is
		// never looked up.
		if (!taintIfInputIsTainted(target, source1)) {
			taintIfInputIsTainted(target, source2);
		}
	}

	@Override
	public void taintIfAnyoneIsTainted(final String target, final String source, final Object[] args) {

		// The explicit source is checked first; only when it is untainted are the args scanned,
		// and the first tainted String among them supplies the metadata.
		if (!taintIfInputIsTainted(target, source)) {
			TaintedObjectString taintedSource = this.findTaintedObject(args);
			if (taintedSource != null) {
				addTaintedString(target, taintedSource);
			}
		}
	}

	@Override
	public void taintArrayIfBaseStringIsTainted(final String base, final String[] cuts) {
		TaintedObjectString taintedObjectSource = get(base);
		if (taintedObjectSource != null) {
			// Each cut gets its own record copied from base; splitting a tainted "a,b" into {"a",
			// "b"} taints both parts with the same parameter name and origin.
			this.addTaintedStrings(cuts, taintedObjectSource);
		}
	}

	private void addTaintedStrings(final String[] cuts, final TaintedBase taintedObjectSource) {

		// cuts must not be null, or the loop throws NullPointerException.
		for (int i = 0; i < cuts.length; i++) {
			addTaintedString(cuts[i], taintedObjectSource);
		}
	}

	private TaintedObjectString findTaintedObject(final Object[] arr) {

		// Scans in array order and skips non-String elements, including nulls, because instanceof
		// is false for them; arr itself must not be null.
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] instanceof String) {
				TaintedObjectString taintedObject = get((String) arr[i]);
				if (taintedObject != null) {
					return taintedObject;
				}
			}
		}

		return null;
	}

	@Override
	public void taintIfInputIsTainted(final StringBuffer target, final String source) {

		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedStringBuffer(target, taintedObjectSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(final StringBuffer target, final StringBuffer source) {

		// Buffer and builder sources are looked up in their own maps directly, without the null
		// guard that get applies to Strings.
		TaintedStringBuffer taintedStringBufferSource = stringBufferMap.get(source);
		if (taintedStringBufferSource != null) {
			addTaintedStringBuffer(target, taintedStringBufferSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(String target, StringBuffer source) {

		TaintedStringBuffer taintedStringBufferSource = stringBufferMap.get(source);
		if (taintedStringBufferSource != null) {
			addTaintedString(target, taintedStringBufferSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(final StringBuffer target, final StringBuilder source) {

		TaintedStringBuilder taintedStringBuilderSource = stringBuilderMap.get(source);
		if (taintedStringBuilderSource != null) {
			addTaintedStringBuffer(target, taintedStringBuilderSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(final StringBuilder target, final StringBuffer source) {

		TaintedStringBuffer taintedStringBufferSource = stringBufferMap.get(source);
		if (taintedStringBufferSource != null) {
			addTaintedStringBuilder(target, taintedStringBufferSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(final StringBuilder target, final String source) {

		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedStringBuilder(target, taintedObjectSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(final StringBuilder target, final StringBuilder source) {

		TaintedStringBuilder taintedStringBuilderSource = stringBuilderMap.get(source);
		if (taintedStringBuilderSource != null) {
			addTaintedStringBuilder(target, taintedStringBuilderSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(String target, StringBuilder source) {

		TaintedStringBuilder taintedStringBuilderSource = stringBuilderMap.get(source);
		if (taintedStringBuilderSource != null) {
			addTaintedString(target, taintedStringBuilderSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(PrintWriter target, StringWriter source) {
		// Only the PrintWriter gets a record here; the PrintWriter-to-StringWriter link is not
		// consulted.
		TaintedStringWriter taintedStringWriterSource = stringWriterMap.get(source);
		if (taintedStringWriterSource != null) {
			addTaintedPrintWriter(target, taintedStringWriterSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(PrintWriter target, String source) {
		// Taints both the StringWriter linked to target and target itself, so text written through
		// the PrintWriter counts as tainted when read from either. The link must be saved before
		// this call.
		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedStringWriter(printWriterToStringWriterMap.get(target), taintedObjectSource);
			addTaintedPrintWriter(target, taintedObjectSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(PrintWriter target, StringBuffer source) {
		// Same two-step tainting as the String overload, with the buffer's record as the source of
		// the metadata.
		TaintedStringBuffer taintedStringBufferSource = stringBufferMap.get(source);
		if (taintedStringBufferSource != null) {
			addTaintedStringWriter(printWriterToStringWriterMap.get(target), taintedStringBufferSource);
			addTaintedPrintWriter(target, taintedStringBufferSource);
		}

	}

	@Override
	public void taintIfInputIsTainted(PrintWriter target, StringBuilder source) {
		// Same two-step tainting as the String overload, with the builder's record as the source
		// of the metadata.
		TaintedStringBuilder taintedStringBuilderSource = stringBuilderMap.get(source);
		if (taintedStringBuilderSource != null) {
			addTaintedStringWriter(printWriterToStringWriterMap.get(target), taintedStringBuilderSource);
			addTaintedPrintWriter(target, taintedStringBuilderSource);
		}

	}

	@Override
	public void taintIfInputIsTainted(StringWriter target, StringBuffer source) {
		// Direct StringWriter targets need no link lookup; the new record replaces any earlier one
		// for that writer.
		TaintedStringBuffer taintedStringBufferSource = stringBufferMap.get(source);
		if (taintedStringBufferSource != null) {
			addTaintedStringWriter(target, taintedStringBufferSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(StringWriter target, StringBuilder source) {
		TaintedStringBuilder taintedStringBuilderSource = stringBuilderMap.get(source);
		if (taintedStringBuilderSource != null) {
			addTaintedStringWriter(target, taintedStringBuilderSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(StringWriter target, String source) {
		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedStringWriter(target, taintedObjectSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(String target, StringWriter source) {
		// Text taken out of a tainted StringWriter becomes a String that inherits the writer's
		// record.
		TaintedStringWriter taintedStringWriterSource = stringWriterMap.get(source);
		if (taintedStringWriterSource != null) {
			addTaintedString(target, taintedStringWriterSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(StringBuffer target, StringWriter source) {
		TaintedStringWriter taintedStringWriterSource = stringWriterMap.get(source);
		if (taintedStringWriterSource != null) {
			addTaintedStringBuffer(target, taintedStringWriterSource);
		}
	}

	@Override
	public void taintIfInputIsTainted(char[] target, String source) {

		// The array gets a copy of the String's metadata, so later contains(target) on that array
		// instance is true.
		TaintedObjectString taintedObjectSource = get(source);
		if (taintedObjectSource != null) {
			addTaintedCharArray(target, taintedObjectSource);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void markAsXssSecure(String target, String source) {
		// The target is always recorded, even when source is untainted or null; then name, value
		// and origin stay null and only xssSecure is true. Any earlier record for target is
		// replaced.
		TaintedObjectString taintedObjectSource = get(source);
		TaintedObjectString taintedObjectTarget = new TaintedObjectString(target, taintedObjectSource);
		taintedObjectTarget.setXssSecure(true);
		addTaintedObject(taintedObjectTarget);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		// The maps are replaced with new ones rather than cleared, so maps obtained earlier from
		// the getters keep their old entries.
		this.stringMap = new IdentityHashMap<String, TaintedObjectString>();
		this.stringBufferMap = new IdentityHashMap<StringBuffer, TaintedStringBuffer>();
		this.stringBuilderMap = new IdentityHashMap<StringBuilder, TaintedStringBuilder>();
		this.stringWriterMap = new IdentityHashMap<StringWriter, TaintedStringWriter>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TaintedObjectString get(final String value) {
		// The guard is needed because IdentityHashMap accepts a null key, so a lookup with null
		// could otherwise find a record.
		if (value == null) {
			return null;
		}
		return this.stringMap.get(value);
	}

	@Override
	public void saveJoinPrintWriterStringWriter(PrintWriter printWriter, StringWriter stringWriter) {
		// A later call for the same PrintWriter replaces the StringWriter linked to it.
		printWriterToStringWriterMap.put(printWriter, stringWriter);
	}

	/**
	 * The getters return the live internal maps, so changes made through them change this store's
	 * state directly.
	 */
	public Map<String, TaintedObjectString> getStringMap() {
		return stringMap;
	}

	public Map<StringBuffer, TaintedStringBuffer> getStringBufferMap() {
		return stringBufferMap;
	}

	public Map<StringBuilder, TaintedStringBuilder> getStringBuilderMap() {
		return stringBuilderMap;
	}

	public Map<StringWriter, TaintedStringWriter> getStringWriterMap() {
		return stringWriterMap;
	}

	public Map<PrintWriter, TaintedPrintWriter> getPrintWriterMap() {
		return printWriterMap;
	}

	public Map<char[], TaintedCharArray> getCharArrayMap() {
		return charArrayMap;
	}

	public Map<PrintWriter, StringWriter> getPrintWriterToStringWriterMap() {
		return printWriterToStringWriterMap;
	}

}
