// Stand-in for the FLAVERS analysis framework: the outcome of checking one property.
package laser2.flavers.analysis;

public enum PropertyResult {
	CONCLUSIVE, INCONCLUSIVE
}
