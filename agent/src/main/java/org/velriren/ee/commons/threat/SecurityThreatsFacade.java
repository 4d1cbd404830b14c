package org.velriren.ee.commons.threat;

/**
 * Collects the vulnerabilities the dataflow finds and reports them to the console.
 */
public interface SecurityThreatsFacade {

    void addVulnerability(SourceCodeVulnerability vulnerability);

    /**
     * Sends the vulnerabilities collected since the last report.
     */
    void report();
}
