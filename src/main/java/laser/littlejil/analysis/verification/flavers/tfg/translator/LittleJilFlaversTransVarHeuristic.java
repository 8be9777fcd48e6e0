/*
 * Chooses a translation strategy for each variable: a global variable that is not global-local
 * gets TransCompleteTransStrategy with the flag true, while global-local and non-global variables
 * both get AbstractMctPSLStrategy with the flag false.
 */
package laser.littlejil.analysis.verification.flavers.tfg.translator;

import laser2.flavers.java.tfg.translator.AbstractFlaversTransVarHeuristic;
import laser2.flavers.java.tfg.translator.AbstractMctPSLStrategy;
import laser2.flavers.java.tfg.translator.FlaversTransVar;
import laser2.flavers.java.tfg.translator.FlaversTransVarHeuristicResult;
import laser2.flavers.java.tfg.translator.TransCompleteTransStrategy;

public class LittleJilFlaversTransVarHeuristic extends AbstractFlaversTransVarHeuristic {
	
    /* ========================================================================= */
    /* ===                         LittleJilFlaversTransVarHeuristic             === */
    /* ========================================================================= */

    public FlaversTransVarHeuristicResult select(FlaversTransVar var) {
    	FlaversTransVarHeuristicResult FTVHeuristicResult = null;
    	// isGlobalLocal is checked only after isGlobal holds, so a non-global variable never
    	// reaches TransCompleteTransStrategy, whatever isGlobalLocal returns.
    	if(var.isGlobal()) {
    		if(!var.isGlobalLocal()) {
    			FTVHeuristicResult = new FlaversTransVarHeuristicResult(TransCompleteTransStrategy.class,true);
    		}
    		else {
                FTVHeuristicResult =
                    new FlaversTransVarHeuristicResult(
                            AbstractMctPSLStrategy.class,
                            false);
    		}
    	
    	}
    	else {
            FTVHeuristicResult =
                new FlaversTransVarHeuristicResult(
                        AbstractMctPSLStrategy.class,
                        false);

    	}
        // Each branch assigns a result, so the returned value is never null.
        return FTVHeuristicResult;
    }
}
