// Stand-in for the FLAVERS analysis framework: the base of the partial variable translation strategies.
package laser2.flavers.java.tfg.translator;

public abstract class AbstractMctPSLStrategy {
}
