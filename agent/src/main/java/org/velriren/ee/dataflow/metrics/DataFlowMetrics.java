package org.velriren.ee.dataflow.metrics;

/**
 * Metrics interface for storing information regarding the application.
 */
public interface DataFlowMetrics {

	/**
	 * Number of String propagation candidates that have been detected
	 */
	long getTaintingPropagationCandidateCounter();
	/**
	 * Number of SQL candidates that have been detected
	 */
	long getTaintingSQLCandidateCounter();
	/**
	 * Number of XSS candidates that have been detected
	 */
	long getTaintingXSSCandidateCounter();
	/**
	 * Add newly discovered String propagation candidates
	 * @param newCandidates
	 */
	void addNewTaintingPropagationCandidates(int newCandidates);
	/**
	 * Add newly discovered SQL candidates
	 * @param newCandidates
	 */
	void addNewTaintingSQLCandidates(int newCandidates);
	/**
	 * Add newly discovered XSS candidates
	 * @param newCandidates
	 */
	void addNewTaintingXSSCandidates(int newCandidates);

	/**
	 * Reset the candidate counter
	 */
	void resetTaintingCandidateCounter();
	
	
	////////////////////////////
	//Methods instrumented
	////////////////////////////
	/**
	 * returns the number of actually instrumented methods
	 */
	long getNumberOfMethodsReallyTransformed();
	/**
	 * Add newly number of methods transformed.
	 * @param newCandidates
	 */
	void addNewNumberOfMethodsReallyTransformed(int newCandidates);
	/**
	 * returns the number of candidate classes to be instrumented
	 */
	long getNumberOfCandidateToBeTransformedClasses();
	/**
	 * Add number of candidate classes
	 * @param newCandidates
	 */
	void addNewNumberOfCandidateToBeTransformedClasses(int newCandidates);
}
