package laser.littlejil.analysis.verification.flavers.tabuilder;

import java.util.Enumeration;
import java.util.Iterator;

import laser2.flavers.indexedconstraint.IndexedConstraint;
import laser2.flavers.indexedconstraint.IndexedConstraintState;
import laser2.flavers.indexedfsa.IndexedFsaError;
import laser2.flavers.indexedfsa.annotation.TfgManager;
import laser2.flavers.java.tabuilder.JavaTABuilder;
import laser2.flavers.java.tfg.JavaThread;
import laser2.graph.tfg.TfgException;
import laser2.graph.tfg.TfgInterface;
import laser2.graph.tfg.TfgNodeInterface;

/**
 * Builds thread automata for Little-JIL tasks. A non-main Little-JIL task can be
 * started again after it terminates, so the final state of its automaton gets the
 * outgoing transitions of the initial state.
 */
public class LittleJilTABuilder extends JavaTABuilder {
    /**
     * Creates the updated thread automaton for the task specified by the given task
     * number.
     * 
     * @param theTfg The TFG containing the task.
     * @param taskNumber The task number.
     * @throws IndexedFsaError
     * @throws TfgException
     */
    @Override
    public IndexedConstraint buildTA(TfgInterface theTfg, int taskNumber)
            throws IndexedFsaError, TfgException {
        // Assumes every task in the TFG is a JavaThread; the main flag read below comes from it.
        JavaThread thread = (JavaThread) theTfg.getTask(taskNumber);
        IndexedConstraint TA = super.buildTA(theTfg, taskNumber);
        
        // The main task's automaton is returned as built. Only non-main tasks get restart
        // transitions, because only they can run again after terminating.
        if (!thread.getMain()) {                
            IndexedConstraintState initialState = (IndexedConstraintState)TA.getStartState();
            TfgNodeInterface finalNode = (TfgNodeInterface)theTfg.getFinalNode();
            IndexedConstraintState finalState = null;
            /*            
             * Find the state that corresponds to the final node.
             */
            TfgManager tfgManager = new TfgManager();
            Enumeration taStatesEnum = TA.getAllStates();
            while (taStatesEnum.hasMoreElements()) {
                IndexedConstraintState currentState = (IndexedConstraintState)taStatesEnum.nextElement();
                // Violation states are never taken as the final state, even if one maps to the
                // final node.
                if (currentState.isViolation()) {
                    // Sanity check
                    continue;
                } 
                TfgNodeInterface currentNode = tfgManager.getTfgNode(currentState);
                if (currentNode.isFinalNode()) {
                    // The node is the final node in the TFG. Update the TA accordingly
                    finalState = currentState;
                    // The first matching state wins. Any later state for the same node gets none
                    // of the restart links.
                    break;
                }
            } //while (more State transition exists.)
            // The automaton is never returned without the restart links; a missing final state is
            // an internal error.
            if (finalState == null) {
                throw new laser2.util.InternalError("Could not find a TA state that corresponds to the final node of the TFG", TA);
            }

                
            // Link the initial state to the final state, and the final state to every successor of the initial state
            initialState.setTransition(finalNode.getID(), finalState);
            // The final state copies the initial state's outgoing moves, keyed by each successor's
            // TFG node ID. Once at the final node, the task can take any first step again, as if
            // freshly started.
            Iterator nextStates = initialState.getNextStates();
            while (nextStates.hasNext()) {
                IndexedConstraintState nextState = (IndexedConstraintState)nextStates.next();
                // Crash successors are not copied, so restarting adds no new path into a crash
                // state.
                if(!nextState.isCrashState()) {
                    // Add transition from final state to all non crash states
                    finalState.setTransition(tfgManager.getTfgNode(nextState).getID(), nextState);
                }
            }
            
            
            return TA;
        } else {
            return TA;
        }
        
    }
    

}
