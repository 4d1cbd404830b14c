/*
 * Keeps the agent's data-flow counters in plain long fields. The three tainting candidate counters
 * (propagation, SQL, XSS) grow only while they are below 1000, and resetTaintingCandidateCounter
 * zeroes them together. The two instrumentation counters (methods transformed, candidate classes)
 * grow without a limit, and the setters can also overwrite them.
 */
package org.velriren.ee.dataflow.metrics;

public class DataFlowMetricsImpl implements DataFlowMetrics{

	private long taintingPropagationCandidateCounter=0;
	private long taintingSQLCandidateCounter=0;
	private long taintingXSSCandidateCounter=0;
	private long numberOfMethodsReallyTransformed=0;
	/**
	 * Starts at 0 through Java's default field value, the same as the counters that are
	 * initialized explicitly.
	 */
	private long numberOfCandidateToBeTransformedClasses;
	
	@Override
	public long getTaintingXSSCandidateCounter() {
		return taintingXSSCandidateCounter;
	}

	// Candidate counters stop growing once they reach 1000
	@Override
	public void addNewTaintingXSSCandidates(int newCandidates) {
		// The check comes before the add, so the last batch can push the counter past 1000: at
		// 990, adding 25 gives 1015, and every later add is ignored.
		if(taintingXSSCandidateCounter<1000)
			taintingXSSCandidateCounter+=newCandidates;
	}
	
	@Override
	public long getTaintingPropagationCandidateCounter() {
		return taintingPropagationCandidateCounter;
	}
	
	@Override
	public void addNewTaintingPropagationCandidates(int newCandidates) {
		if(taintingPropagationCandidateCounter<1000)
			taintingPropagationCandidateCounter+=newCandidates;
	}
	
	@Override
	public long getTaintingSQLCandidateCounter() {
		return taintingSQLCandidateCounter;
	}
	
	@Override
	public void addNewTaintingSQLCandidates(int newCandidates) {
		if(taintingSQLCandidateCounter<1000)
			taintingSQLCandidateCounter+=newCandidates;
	}

	@Override
	public void resetTaintingCandidateCounter(){
		taintingPropagationCandidateCounter=0;
		taintingSQLCandidateCounter=0;
		taintingXSSCandidateCounter=0;
	}

	@Override
	public long getNumberOfMethodsReallyTransformed() {
		return numberOfMethodsReallyTransformed;
	}
	
	/**
	 * Overwrites the running total instead of adding to it, and the int argument widens to long.
	 */
	public void setNumberOfMethodsReallyTransformed(int value) {
		this.numberOfMethodsReallyTransformed=value;
	}

	@Override
	public void addNewNumberOfMethodsReallyTransformed(int newCandidates) {
		//TODO should we have s ceiling??
		numberOfMethodsReallyTransformed+=newCandidates;
	}
	@Override
	public long getNumberOfCandidateToBeTransformedClasses() {
		return numberOfCandidateToBeTransformedClasses;
	}
	
	public void setNumberOfCandidateToBeTransformedClasses(int value) {
		this.numberOfCandidateToBeTransformedClasses=value;
	}
	
	@Override
	public void addNewNumberOfCandidateToBeTransformedClasses(int newCandidates) {
		//TODO should we have s ceiling??
		numberOfCandidateToBeTransformedClasses+=newCandidates;
	}
}
