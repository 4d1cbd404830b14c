/*
 * Builds the developer toolbar's HTML by loading HTML templates from the classpath and filling
 * their placeholder tokens with plain String.replace calls. generateToolbar assembles the page
 * skeleton. fillToolbarTemplate then flattens the DevtoolData list into parallel lists and passes
 * the template through the version and URL substitutions, the warnings section, the
 * vulnerabilities section and the time section, and finally adjusts the vulnerability count text.
 * URIs, methods, parameter names and tainted values pass through HtmlUtils.htmlEscape before they
 * are inserted. Every loadResource call reads its template again, so a per-entry template is read
 * once for each entry.
 */
package org.velriren.ee.devtool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.velriren.ee.commons.IOUtils;
import org.velriren.ee.commons.devtool.DevtoolData;
import org.velriren.ee.commons.devtool.DevtoolDataHolder;
import org.velriren.ee.commons.threat.AttackLog;
import org.velriren.ee.commons.threat.SourceCodeVulnerability;
import org.velriren.ee.commons.threat.VulnerabilityOrigin;
import org.velriren.ee.commons.threat.VulnerabilityType;
import org.velriren.ee.devtool.util.HtmlUtils;

public class Devtool {
	
	/**
	 * Template locations are absolute classpath paths (they begin with a slash), and loadResource
	 * resolves them through getResourceAsStream.
	 */
	private static String contentToolbarPage = "/org/velriren/ee/devtool/contentToolbar.html";

	private static String toolbarPage = "/org/velriren/ee/devtool/toolbar.html";
	
	private static String emptyVulnerabilitiesPage = "/org/velriren/ee/devtool/emptyVulnerabilities.html";
	
	private static String blockVulnerabilitiesPage = "/org/velriren/ee/devtool/blockVulnerabilities.html";
	
	private static String emptyAttacksPage = "/org/velriren/ee/devtool/emptyAttacks.html";
	
	private static String blockAttacksPage = "/org/velriren/ee/devtool/blockAttacks.html";
	
	private static String emptyWarningsPage = "/org/velriren/ee/devtool/emptyWarnings.html";
	
	private static String blockWarningsPage = "/org/velriren/ee/devtool/blockWarnings.html";
	
	private static String blockTimePage = "/org/velriren/ee/devtool/blockTime.html";
	
	private static String mainToolbarPage = "/org/velriren/ee/devtool/mainToolbar.html";
	
	private List<DevtoolData> devtoolDataList;
	
	private String contextUrl;
	
	private boolean withMainToolbar = false;
	
	/**
	 * Appended to contextUrl to fill the hdiv-devtool-url placeholder.
	 */
	public static final String DEVTOOLURI = "/hdiv-devtool";
	
	public static final String HELP_XSS_URI = "/hdiv-devtool/XSS";
	
	public static final String HELP_SQLINJECTION_URI = "/hdiv-devtool/SQL_INJECTION";
	
	public Devtool(List<DevtoolData> devtoolDataList, String contextUrl, boolean withMainToolbar) {
		this.devtoolDataList = devtoolDataList;
		this.contextUrl = contextUrl;
		this.withMainToolbar = withMainToolbar;
	}
	
	public String generateToolbar() {
		String toolbar;
		
		// The main toolbar is spliced in before the content replace runs, so any
		// hdiv-content-toolbar token inside mainToolbar.html is replaced as well; without the
		// flag, mainToolbar.html itself is the outer template.
		if(withMainToolbar) {
			toolbar = loadResource(toolbarPage).replace("hdiv-main-toolbar", loadResource(mainToolbarPage))
					.replace("hdiv-content-toolbar", loadResource(contentToolbarPage));
		} else {
			toolbar = loadResource(mainToolbarPage).replace("hdiv-content-toolbar", loadResource(contentToolbarPage));
		}
		
		
		return fillToolbarTemplate(toolbar);
	}
	
	private String fillToolbarTemplate(String template) {
		
		// These are parallel lists: index i in methods, uris, requestTimes, ajaxRequest and
		// statusCodes always describes the i-th DevtoolData, and fillTimeSection relies on that
		// pairing.
		List<String> methods = new ArrayList<String>();
		List<String> uris = new ArrayList<String>();
		List<AttackLog> attackLogList = new ArrayList<AttackLog>();
		List<SourceCodeVulnerability> vulnerabilityList = new ArrayList<SourceCodeVulnerability>();
		List<Long> requestTimes = new ArrayList<Long>();
		List<Boolean> ajaxRequest = new ArrayList<Boolean>();
		List<Integer> statusCodes = new ArrayList<Integer>();

		for(DevtoolData d : this.devtoolDataList) {
			
			methods.add(d.getMethod());
			uris.add(d.getUri());
			attackLogList.addAll(d.getAttackLogList());
			vulnerabilityList.addAll(d.getVulnerabilityList());
			// Duration in milliseconds from Date.getTime: a request that starts at 1000 and ends
			// at 1250 gives 250.
			requestTimes.add(d.getEndRequestDate().getTime() - d.getInitialRequestDate().getTime());
			ajaxRequest.add(Boolean.valueOf(d.isAjaxRequest()));
			statusCodes.add(Integer.valueOf(d.getStatusCode()));

		}
		
		// The innermost call runs first: version and devtool URL, then warnings, then
		// vulnerabilities, and the time section last.
		String filledTemplate =	fillTimeSection(fillVulnerabilitiesSection(fillWarningsSection(template.replace("hdiv-version-param", getVersion()).
				replace("hdiv-devtool-url", contextUrl + DEVTOOLURI)), vulnerabilityList), 
			requestTimes, uris, methods,ajaxRequest,statusCodes);
		
		
		// This must run before the final count replace, which would otherwise consume the
		// vulnerability-number token; with one vulnerability the text reads "1 vulnerability".
		if(vulnerabilityList.size() == 1) {
			filledTemplate = filledTemplate.replace("vulnerability-number vulnerabilities", "vulnerability-number vulnerability");
		}
		
		// Any vulnerability turns the minimized badge from green to yellow and shows the alert
		// message by removing its display:none style.
		if(vulnerabilityList.size() != 0) {
			filledTemplate = filledTemplate.replace("<span id=\"vulnerabilities\" class=\"hdiv-min-notification hdiv-toolbar-status-green-min", 
					"<span id=\"vulnerabilities\" class=\"hdiv-min-notification hdiv-toolbar-status-yellow-min").
					replace("alert-message\" style=\"display: none;\"", "alert-message\"");
		}
				
		return filledTemplate.replace("vulnerability-number", Integer.toString(vulnerabilityList.size()));
		

	}
	
	private String fillTimeSection(String template, List<Long> times, List<String> uris, List<String> methods, List<Boolean> ajaxRequestList, List<Integer> statusCodes) {
		
		String timeSection = "";
		
		Long totalTime = 0L;
		// Each entry yields one block from blockTime.html: for example, times 120 and 30 give two
		// blocks, one separating rule, a total of 150 and a count of 2.
		for(int i = 0; i < times.size(); i++) {
			
			Long time = times.get(i);
			String uri = uris.get(i);
			String method = methods.get(i);
			int statusCode = statusCodes.get(i).intValue();
			Boolean ajaxRequest = ajaxRequestList.get(i);

			String tmpBlock = loadResource(blockTimePage).replace("hdiv-time-value",  Long.toString(time));
			// For AJAX requests the marker span is relabelled AJAX; otherwise it is removed
			// completely.
			if(ajaxRequest){
				tmpBlock=tmpBlock.replace("<span class=\"hdiv-toolbar-status hdiv-toolbar-status-yellow\">hdiv-ajax-request</span>", "<span class=\"hdiv-toolbar-status hdiv-toolbar-status-yellow\">AJAX</span>");
			}else{
				tmpBlock=tmpBlock.replace("<span class=\"hdiv-toolbar-status hdiv-toolbar-status-yellow\">hdiv-ajax-request</span>", "");				
			}
			tmpBlock = tmpBlock.replace("hdiv-time-uri", HtmlUtils.htmlEscape(uri)).
					replace("hdiv-method", HtmlUtils.htmlEscape(method)).
					replace("hdiv-status-code", Integer.toString(statusCode));

			
			timeSection = timeSection.concat(tmpBlock);
			
			// uris has the same size as times, so the rule is left out only after the last block.
			if(i < uris.size() - 1) {
				timeSection =  timeSection.concat("<hr class=\"hdiv-hr-block\" />");
			}
			
			totalTime =  time + totalTime;
			
		}
		
		return template.replace("hdiv-time-total-param", Long.toString(totalTime)).
				replace("hdiv-time-param", timeSection).replace("hdiv-time-number-param", Integer.toString(times.size()));
		
	}
	
	private String fillWarningsSection(String template) {
		
		String res;
		
		// Reads the start-page flag from the DevtoolData returned by
		// DevtoolDataHolder.getThreadLocalDevtoolData(), not from the constructor's list. A start
		// page yields one warning with fixed text and a yellow warnings badge; any other page
		// yields zero warnings and the empty page.
		if(!DevtoolDataHolder.getThreadLocalDevtoolData().isStartPage()) {
			res = template.replace("hdiv-warnings-param", loadResource(emptyWarningsPage)).
					replace("hdiv-warnings-number-param", Integer.toString(0));
		} else {
			res = template.replace("hdiv-warnings-param", loadResource(blockWarningsPage).
					replace("hdiv-warning-value", "This is a start page.")).
					replace("hdiv-warnings-number-param", Integer.toString(1)).
					replace("<span id=\"warnings\" class=\"hdiv-toolbar-status hdiv-toolbar-status-green\"", 
							"<span id=\"warnings\" class=\"hdiv-toolbar-status hdiv-toolbar-status-yellow\"");
		}
		
		return res;
	}
	
	private String fillAttacksSection(String template, List<AttackLog> attacks) {
		
		String blocks;
		
		template = template.replace("hdiv-attacks-number-param", Integer.toString(attacks.size()));
		
		if(attacks.size() == 0){
			blocks = template.replace("hdiv-attacks-param", loadResource(emptyAttacksPage));
		} else {
			String block = "";
			
			for(int i = 0; i < attacks.size(); i++)	{
				
				AttackLog attack = attacks.get(i);
				
				String tmpBlock = loadResource(blockAttacksPage).replace("hdiv-attack-type",  attack.getAttackType());

				if(attack.getParamName() != null){
					tmpBlock = tmpBlock.replace("hdiv-attack-param", HtmlUtils.htmlEscape(attack.getParamName()));
				} else{
					tmpBlock = tmpBlock.replace("hdiv-attack-param", "-");
				}

				if(attack.getParamValue() != null){
					tmpBlock = tmpBlock.replace("hdiv-attack-value", HtmlUtils.htmlEscape(attack.getParamValue()));
				} else{
					tmpBlock = tmpBlock.replace("hdiv-attack-value", "-");
				}
				
				tmpBlock = tmpBlock.replace("hdiv-attack-uri", HtmlUtils.htmlEscape(attack.getUrl()));
				
				block = block.concat(tmpBlock);
					
				if(i < attacks.size() - 1){
					block =  block.concat("<hr class=\"hdiv-hr-block\" />");
				}
					
			}
			
			blocks = template.replace("hdiv-attacks-param", block).
					replace("<span id=\"attacks\" class=\"hdiv-toolbar-status hdiv-toolbar-status-green\"", 
					"<span id=\"vulnerabilities\" class=\"hdiv-toolbar-status hdiv-toolbar-status-red\"");
				
		}
		
		return blocks;
		
	}
	
	private String fillVulnerabilitiesSection(String template, List<SourceCodeVulnerability> vulnerabilities) {
		
		String blocks;
		
		// The count is written before the blocks are spliced in, so only tokens in the outer
		// template are replaced.
		template = template.replace("hdiv-vulnerabilities-number-param", Integer.toString(vulnerabilities.size()));
		
		// With no vulnerabilities, the empty page is inserted and the section badge keeps the
		// colour the template gives it.
		if(vulnerabilities.size() == 0){
			blocks = template.replace("hdiv-vulnerabilities-param", loadResource(emptyVulnerabilitiesPage));
		} else {
			String block = "";
			
			for(int i = 0; i < vulnerabilities.size(); i++)	{
				
				SourceCodeVulnerability vulnerability = vulnerabilities.get(i);
				
				// Each vulnerability gets a fresh copy of blockVulnerabilities.html, which is then
				// filled token by token.
				String tmpBlock = loadResource(blockVulnerabilitiesPage).replace("hdiv-vulnerability-type",  vulnerability.getType().toString());

				if(vulnerability.getHttpParameterName() != null){
					tmpBlock = tmpBlock.replace("hdiv-vulnerability-param", HtmlUtils.htmlEscape(vulnerability.getHttpParameterName()));
				} else{
					// A missing HTTP parameter name is shown as "-".
					tmpBlock = tmpBlock.replace("hdiv-vulnerability-param", "-");
				}
				
				tmpBlock = tmpBlock.replace("hdiv-vulnerability-value", HtmlUtils.htmlEscape(vulnerability.getTaintedValue()));
				
				// XSS entries carry no line number: the line-number fragment is cut out and the
				// label reads File: instead of Class:. Every other type shows getLineNumber().
				if(!vulnerability.getType().equals(VulnerabilityType.XSS)) {
					tmpBlock = tmpBlock.replace("hdiv-vulnerability-line", Integer.toString(vulnerability.getLineNumber()));
				} else {
					tmpBlock = tmpBlock.replace("<br><b>Line number:</b> hdiv-vulnerability-line", "").
							replace("Class:", "File:");
				}

				// Values from the database are labelled as a column; values of every other origin
				// are labelled as a parameter.
				if(vulnerability.getOrigin().equals(VulnerabilityOrigin.DATABASE)){
					tmpBlock = tmpBlock.replace("hdiv-vulnerability-label", "Column Label");
				} else{
					tmpBlock = tmpBlock.replace("hdiv-vulnerability-label", "Parameter");
				}
				
				tmpBlock = tmpBlock.replace("hdiv-vulnerability-uri", HtmlUtils.htmlEscape(vulnerability.getUrl()))
						.replace("hdiv-vulnerability-value", HtmlUtils.htmlEscape(vulnerability.getTaintedValue())).
						replace("hdiv-vulnerability-class", vulnerability.getClassName())
						.replace("hdiv-vulnerability-origin", vulnerability.getOrigin().name());
				
				block = block.concat(tmpBlock);
					
				if(i < vulnerabilities.size() - 1){
					block =  block.concat("<hr class=\"hdiv-hr-block\" />");
				}
					
			}
			
			// Any vulnerability switches the section badge from green to yellow.
			blocks = template.replace("hdiv-vulnerabilities-param", block).
					replace("<span id=\"vulnerabilities\" class=\"hdiv-toolbar-status hdiv-toolbar-status-green\"", 
					"<span id=\"vulnerabilities\" class=\"hdiv-toolbar-status hdiv-toolbar-status-yellow\"");
				
		}
		
		return blocks;
		
	}
	
	private String loadResource(String resourcePath){
		
		// If the resource is missing, getResourceAsStream returns null and building the
		// InputStreamReader throws NullPointerException before the try block is reached.
		BufferedReader br = new BufferedReader(
				new InputStreamReader(
						getClass().getResourceAsStream(resourcePath)));
		
		String template = null;
		
		// Try-with-resources closes the reader and its stream after IOUtils.toString has read the
		// whole resource.
		try (BufferedReader reader = br) {
			template = IOUtils.toString(reader);
		} catch (IOException e) {
			// On IOException, null is returned, and the caller's String.replace then throws
			// NullPointerException on that null argument.
			System.err.print(e.getStackTrace());
		}
		
		return template;
		
	}
	
	/**
	 * This is empty when the package manifest has no Implementation-Version entry.
	 */
	private String getVersion() {
		// Taken from the manifest entry of the package that contains Devtool.
		String version = Devtool.class.getPackage().getImplementationVersion();
		return version == null ? "" : version;
	}

}
