// Stand-in for the FLAVERS analysis framework: the specification of a TFG.
package laser2.flavers.analysis;

public abstract class AbstractTfgSpec implements Cloneable {
}
