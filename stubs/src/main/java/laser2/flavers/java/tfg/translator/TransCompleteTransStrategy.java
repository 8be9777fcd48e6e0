// Stand-in for the FLAVERS analysis framework: the strategy that translates a variable completely.
package laser2.flavers.java.tfg.translator;

public class TransCompleteTransStrategy {
}
